/*
 * Subscribes to an array of completable sources one after another and completes downstream after
 * the last one. The AtomicInteger value counts pending drain requests, so a source that completes
 * synchronously inside subscribe doesn't recurse; the loop in drain picks it up. The arbiter holds
 * the current source's subscription, and the downstream receives that same container, so disposing
 * it stops the sequence.
 */
package app.reactive;

import java.util.concurrent.atomic.AtomicInteger;

import app.rx.EventObserver;
import app.rx.EventSource;
import app.rx.EventSourceBase;
import app.rx.containers.DisposableContainer;
import app.rx.disposables.Subscription;
import app.rx.internal.DisposableHelper;

public final class ConcatObserver extends AtomicInteger implements EventObserver {

    public final EventObserver downstream;
    public final DisposableContainer arbiter;
    public final EventSource[] sources;
    public int index;

    public ConcatObserver(EventObserver actual, EventSource [] sources) {
        this.downstream = actual;
        this.sources = sources;
        this.arbiter = new DisposableContainer(2);
    }

    @Override
    public final void onSubscribe(Subscription d) {
        DisposableHelper.replace(arbiter, d);
    }

    @Override
    public final void onError(Throwable e) {
        downstream.onError(e);
    }

    @Override
    public final void onComplete() {
        drain();
    }

    // Subscribes to the sources one after another until all have completed
    public final void drain() {
        if (arbiter.isDisposed()) {
            return;
        }

        // Only the caller that moves the count from 0 runs the loop; others just add to the count,
        // and decrementAndGet repeats the loop for each request they added.
        if (getAndIncrement() == 0) {
            EventSource[] a = sources;
            do {
                if (arbiter.isDisposed()) {
                    return;
                }

                int idx = index;
                index = idx + 1;
                // With two sources, idx runs 0 and 1 to subscribe each, and the third pass sees
                // idx 2 == length and completes; an empty array completes on the first pass.
                if (idx == a.length) {
                    downstream.onComplete();
                    return;
                }

                ((EventSourceBase)a[idx]).subscribe(this);
            } while (decrementAndGet() != 0);
        }
    }
}
