/*
 * Subscribes a downstream observer to an ObservableWrapper through one of two adapters chosen by
 * constructor. The one-argument form (kind 0) passes the observer to a ComponentFactory; the
 * two-argument form (kind 1) first gives the observer a DisposableContainer and then subscribes a
 * b_2 built with this, the observer and that container.
 */
package app.reactive;

import app.rx.EventObserver;
import app.rx.EventSourceBase;
import app.rx.containers.DisposableContainer;

import com.google.firebase.inappmessaging.internal.j;

public final class SubscribeCallback extends EventSourceBase {

    public final int kind;
    public final ObservableWrapper parent;


    public SubscribeCallback(ObservableWrapper parent, j taskCompletionSource) {
        super();
        this.kind = 1;
        this.parent = parent;
    }

    public SubscribeCallback(ObservableWrapper parent) {
        super();
        this.kind = 0;
        this.parent = parent;
    }

    @Override
    public final void subscribeActual(EventObserver t) {

        switch (kind) {

            case 0:
                // Kind 0 doesn't call onSubscribe itself; the observer object subscribed to the
                // parent handles that.
                app.components.ComponentFactory observer = new app.components.ComponentFactory(this, t);
                this.parent.subscribe(observer);
                return;

            default:
                // The downstream gets this container before the parent is subscribed, so it has a
                // handle for cancelling from the start.
                DisposableContainer d = new DisposableContainer(2);
                t.onSubscribe(d);
                androidx.localbroadcastmanager.content.b_2 o = new androidx.localbroadcastmanager.content.b_2(this, t, d);
                this.parent.subscribe(o);
                return;
        }
    }
}
