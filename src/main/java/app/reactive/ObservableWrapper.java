package app.reactive;

import app.rx.EventObserver;
import app.rx.EventSourceBase;
import app.rx.functions.Action;
import app.rx.functions.Consumer;

// Subscribes to the source through a CallbackObserver that calls the hooks below
public final class ObservableWrapper extends EventSourceBase {

    public final EventSourceBase source;

    // receives the source's error
    public final Consumer onSubscribeFunction;
    // runs when the source completes
    public final Action onError;

    /**
     * The onSubscribe argument is stored as the error consumer, and onFinally as the completion
     * action.
     */
    public ObservableWrapper(EventSourceBase source, Consumer onSubscribe, Action onFinally) {
        this.source = source;
        this.onSubscribeFunction = onSubscribe;
        this.onError = onFinally;
    }

    @Override
    public final void subscribeActual(EventObserver observer) {

        // A new CallbackObserver is created per subscriber, and the source is subscribed again
        // each time.
        CallbackObserver o = new CallbackObserver(this, observer);
        source.subscribe(o);
    }

}
