/*
 * Observer used in several Rx pipelines, with kind picking the role: 0 calls ObservableWrapper
 * hooks around a completable stream, 1 maps a success value with a Function, and any other kind
 * calls the onSuccess and onError consumers of a CallbackPair before passing the signal on.
 * upstream holds the source subscription and is set to DISPOSED once the stream ends or is
 * cancelled; after that, kinds 0 and 2 drop later signals. downstream and parent are plain Objects
 * that each method casts to the type its kind expects.
 */
package app.reactive;

import app.rx.EventObserver;
import app.rx.SuccessObserver;
import app.rx.callbacks.CallbackPair;
import app.rx.disposables.Subscription;
import app.rx.functions.Function;
import app.rx.helpers.ObjectHelper;
import app.rx.internal.DisposableHelper;

import app.util.AppUtils;

import io.reactivex.exceptions.CompositeException;

public final class CallbackObserver implements EventObserver, Subscription, SuccessObserver {
    public Subscription upstream;
    public final int kind;

    public final Object downstream;
    public final Object parent;

    /**
     * For kind 1, onFinally must be a Function (the mapper); for kind 2 or higher, it must be a
     * CallbackPair.
     */
    public CallbackObserver(SuccessObserver actual, Object onFinally, int kind) {

        this.kind = kind;
        this.downstream = actual;
        this.parent = onFinally;
    }

    /**
     * Kind 0 form: parent holds the wrapper whose hooks run on completion and error.
     */
    public CallbackObserver(ObservableWrapper composite, EventObserver child) {
        this.kind = 0;
        this.parent = composite;
        this.downstream = child;
    }

    @Override
    public void onSubscribe(Subscription d) {

        switch (kind) {

            case 0:
                EventObserver child = (EventObserver)this.downstream;
                // Each kind forwards itself downstream only when setOnce accepts the new
                // subscription, so a second onSubscribe does not reach the child again.
                if (DisposableHelper.setOnce(this.upstream, d)) {
                    this.upstream = d;
                    child.onSubscribe(this);
                }
                break;

            case 1:

                if (DisposableHelper.setOnce(this.upstream, d)) {
                    this.upstream = d;
                    ((SuccessObserver)this.downstream).onSubscribe(this);
                }
                break;

            default:
                SuccessObserver v = (SuccessObserver)this.downstream;
                if (DisposableHelper.setOnce(this.upstream, d)) {
                    this.upstream = d;
                    v.onSubscribe(this);
                }
                break;
        }
    }

    @Override
    public void dispose() {
        switch (kind) {

            case 0:
                // Kind 0 cancels the source but leaves upstream in place rather than setting it to
                // DISPOSED.
                this.upstream.dispose();
                break;

            case 1:
                Subscription current = this.upstream;
                // Kind 1 sets DISPOSED before disposing the old subscription, so signals that
                // arrive during disposal see the stream as finished.
                this.upstream = DisposableHelper.DISPOSED;
                current.dispose();
                break;

            default:
                // A failure in this step goes to rethrowFatal and then to c_2.H; disposal of
                // upstream continues after it.
                try {
                    ((CallbackPair)this.parent).getClass();
                } catch (Throwable e) {
                    AppUtils.rethrowFatal(e);
                    com.bumptech.glide.c_2.H(e);
                }

                this.upstream.dispose();
                this.upstream = DisposableHelper.DISPOSED;
                break;
        }
    }

    @Override
    public void onComplete() {

        switch (kind) {

            case 0:
                EventObserver child = (EventObserver)this.downstream;
                ObservableWrapper composite = (ObservableWrapper)this.parent;
                // Completion after disposal is ignored; otherwise the wrapper's onError action
                // runs first, and if it throws, the child gets that error in place of onComplete.
                if (this.upstream != DisposableHelper.DISPOSED) {

                    try {
                        composite.onError.run();
                    } catch (Throwable e) {
                        AppUtils.rethrowFatal(e);
                        child.onError(e);
                        return;
                    }

                    child.onComplete();
                }
                break;

            case 1:
                ((SuccessObserver)this.downstream).onComplete();
                break;

            default:
                Subscription current = this.upstream;
                if (current != DisposableHelper.DISPOSED) {
                    // DISPOSED is set before the call, so a second onComplete or a later onError
                    // from the source is dropped.
                    this.upstream = DisposableHelper.DISPOSED;
                    ((SuccessObserver)this.downstream).onComplete();
                }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        switch (kind) {

            case 0:
                EventObserver child = (EventObserver)this.downstream;
                ObservableWrapper composite = (ObservableWrapper)this.parent;
                // An error after disposal doesn't reach the child; it goes to c_2.H instead.
                if (this.upstream == DisposableHelper.DISPOSED) {
                    com.bumptech.glide.c_2.H(throwable);
                    return;
                } else {
                    try {
                        composite.onSubscribeFunction.accept(throwable);
                    } catch (Throwable e2) {
                        AppUtils.rethrowFatal(e2);
                        // If the error consumer throws too, the child gets one CompositeException
                        // holding both, original first.
                        throwable = new CompositeException(throwable, e2);
                    }

                    child.onError(throwable);
                }
                break;

            case 1:
                ((SuccessObserver)this.downstream).onError(throwable);
                break;

            default:
                Subscription current = this.upstream;
                if (current == DisposableHelper.DISPOSED) {
                    com.bumptech.glide.c_2.H(throwable);
                } else {
                    this.handleError(throwable);
                }
        }
    }

    public void onSuccess(Object t) {

        switch (kind) {

            case 1:
                SuccessObserver child = (SuccessObserver)this.downstream;

                Object v;
                try {
                    // Mapper result check: if the mapper throws, or the null check on its result
                    // fails, the error goes to onError and onSuccess is not called.
                    v = ((Function)this.parent).apply(t);
                    ObjectHelper.requireNonNull(v, "The mapper returned a null item");
                } catch (Throwable e) {
                    AppUtils.rethrowFatal(e);
                    child.onError(e);
                    return;
                }

                child.onSuccess(v);
                break;

            default:
                Subscription current = this.upstream;
                // Kind 0 and kinds 2 and up land here: if the stream is already disposed, the
                // value is dropped and no callback runs.
                if (current != DisposableHelper.DISPOSED) {

                    try {
                        ((CallbackPair)this.parent).onSuccess.accept(t);
                    } catch (Throwable e) {
                        AppUtils.rethrowFatal(e);
                        this.handleError(e);
                        return;
                    }

                    // If the onSuccess consumer throws, handleError and return run first, so this
                    // line is never reached and the child gets onError instead.
                    this.upstream = DisposableHelper.DISPOSED;
                    ((SuccessObserver)this.downstream).onSuccess(t);
                }
                break;
        }
    }

    public void handleError(Throwable throwable) {
        try {
            ((CallbackPair)this.parent).onError.accept(throwable);
        } catch (Throwable e) {
            AppUtils.rethrowFatal(e);
            throwable = new CompositeException(throwable, e);
        }

        // Marked DISPOSED before forwarding, so later signals from the source are dropped by the
        // checks above.
        this.upstream = DisposableHelper.DISPOSED;
        ((SuccessObserver)this.downstream).onError(throwable);
    }
}
