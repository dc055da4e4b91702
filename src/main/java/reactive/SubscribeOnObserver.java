/*
 * Observer that subscribes to its source only when run as a Runnable, so the subscription happens
 * wherever run is called, and passes completion and errors straight through. The inherited
 * AtomicReference keeps the upstream subscription, and task is a separate SequentialDisposable.
 * dispose clears both.
 */
package reactive;

import java.util.concurrent.atomic.AtomicReference;

import app.reactive.BaseObservable;
import app.reactive.CompletableObserver;

import app.reactive.disposables.Disposable;
import app.reactive.disposables.SequentialDisposable;

import app.reactive.internal.DisposableHelper;

public final class SubscribeOnObserver extends AtomicReference implements CompletableObserver, Disposable, Runnable {
    public final CompletableObserver downstream;
    public final BaseObservable source;
    public final SequentialDisposable task;

    public SubscribeOnObserver(CompletableObserver completableObserver, BaseObservable baseObservable) {
        this.downstream = completableObserver;
        this.source = baseObservable;
        this.task = new SequentialDisposable();
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
        SequentialDisposable sequentialDisposable = this.task;
        sequentialDisposable.getClass();
        DisposableHelper.dispose(sequentialDisposable);
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable th) {
        this.downstream.onError(th);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // The upstream subscription is stored in this object's own reference, which dispose later
        // clears.
        DisposableHelper.setOnce(this, disposable);
    }

    @Override
    public final void run() {
        // The source is given this object itself, so onSubscribe receives the upstream handle and
        // its signals are relayed downstream.
        this.source.subscribe(this);
    }
}
