/*
 * Completable source whose value and behaviour depend on kind: 0 concatenates an EventSource
 * array, 1 runs an Action, and any other kind calls c on an r_2. For kinds 1 and up, the
 * subscriber gets a container before the work starts, and the work's outcome is delivered only if
 * that container was not disposed meanwhile.
 */
package app.reactive;

import app.rx.EventObserver;
import app.rx.EventSource;
import app.rx.EventSourceBase;
import app.rx.containers.DisposableContainer;
import app.rx.functions.Action;
import app.rx.helpers.ObjectHelper;

import app.util.AppUtils;

import com.google.firebase.inappmessaging.internal.r_2;

public final class SourceCreator extends EventSourceBase {

    public final int kind;
    public final Object value; // EventSource[], Action or r_2 depending on kind

    public SourceCreator(Object value, int kind) {
        super();
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void subscribeActual(EventObserver s) {
        switch (kind) {

            case 0:

                // The observer gets the arbiter before drain starts, so it can cancel even while
                // the first source is subscribing.
                ConcatObserver parent = new ConcatObserver(s, (EventSource[])this.value);
                s.onSubscribe(parent.arbiter);
                parent.drain();
                break;

            case 1:
                DisposableContainer bs = new DisposableContainer(ObjectHelper.EMPTY_ACTION);
                s.onSubscribe(bs);

                try {
                    ((Action)this.value).run();
                } catch (Throwable e) {
                    AppUtils.rethrowFatal(e);
                    // An exception ends the run with onError; the break skips the completion check
                    // below, so onComplete never follows an error.
                    if (!bs.isDisposed()) {
                        s.onError(e);
                    }
                    break;
                }
                // The subscriber gets completion only when it hasn't disposed during run.
                if (!bs.isDisposed()) {
                    s.onComplete();
                }
                break;

            default:
                DisposableContainer bst = new DisposableContainer(ObjectHelper.EMPTY_ACTION);
                s.onSubscribe(bst);

                try {
                    // Same pattern as kind 1: onError if call throws, else onComplete, each only
                    // when not disposed.
                    r_2 c = (r_2) this.value;
                    c.call();
                } catch (Throwable e) {
                    AppUtils.rethrowFatal(e);
                    if (!bst.isDisposed()) {
                        s.onError(e);
                    }
                    break;
                }
                if (!bst.isDisposed()) {
                    s.onComplete();
                }
                break;
        }
    }
}
