/*
 * Completable that hands each subscriber a no-op disposable and then completes at once; EMPTY is
 * one shared instance because it holds no state.
 */
package app.reactive;

import app.rx.EventObserver;
import app.rx.EventSourceBase;
import app.rx.internal.EmptyDisposable;

public final class EmptyCompletable extends EventSourceBase {

    public static final EmptyCompletable EMPTY = new EmptyCompletable();

    @Override
    public final void subscribeActual(EventObserver s) {
        s.onSubscribe(EmptyDisposable.INSTANCE);
        s.onComplete();
    }
}
