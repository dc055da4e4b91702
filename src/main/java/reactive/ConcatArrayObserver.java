/*
 * Subscribes to an array of completable sources one at a time, moves to the next when the current
 * one completes, and completes downstream after the last. The AtomicInteger value counts pending
 * drain requests so that only one caller runs the loop. The arbiter holds the active source's
 * subscription and is what downstream receives as its handle. An error goes straight downstream,
 * and no further source is subscribed after it.
 */
package reactive;

import java.util.concurrent.atomic.AtomicInteger;

import app.reactive.BaseObservable;
import app.reactive.CompletableObserver;
import app.reactive.ObservableSource;

import app.reactive.disposables.Disposable;
import app.reactive.disposables.SequentialDisposable;

import app.reactive.internal.DisposableHelper;

public final class ConcatArrayObserver extends AtomicInteger implements CompletableObserver {
    public final CompletableObserver downstream;
    /**
     * Index of the next source to subscribe; reaching sources.length means every source has
     * completed.
     */
    public int index;
    public final ObservableSource[] sources;
    public final SequentialDisposable arbiter = new SequentialDisposable();

    public ConcatArrayObserver(CompletableObserver completableObserver, ObservableSource[] observableSourceArr) {
        this.downstream = completableObserver;
        this.sources = observableSourceArr;
    }

    // Subscribes to the sources one after another; the counter turns completions that arrive
    // while draining into further loop passes instead of nested subscriptions.
    public final void drain() {
        // Only the caller that raises the counter from zero enters the loop; later calls just add
        // one more pass.
        if (this.arbiter.isDisposed() || getAndIncrement() != 0) {
            return;
        }
        do {
            if (this.arbiter.isDisposed()) {
                return;
            }
            int i = this.index;
            this.index = i + 1;
            ObservableSource[] observableSourceArr = this.sources;
            // Example: with two sources, passes use index 0 and then 1, and a third pass sees 2 ==
            // length and completes downstream. An empty array completes at once.
            if (i == observableSourceArr.length) {
                this.downstream.onComplete();
                return;
            }
            ((BaseObservable) observableSourceArr[i]).subscribe(this);
        } while (decrementAndGet() != 0);
    }

    @Override
    public final void onComplete() {
        drain();
    }

    @Override
    public final void onError(Throwable th) {
        this.downstream.onError(th);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        SequentialDisposable sequentialDisposable = this.arbiter;
        sequentialDisposable.getClass();
        // Each new source's subscription goes into the same arbiter that downstream received,
        // which is how downstream's handle reaches the active source.
        DisposableHelper.replace(sequentialDisposable, disposable);
    }
}
