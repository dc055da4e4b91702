/*
 * A completable source that, when subscribed, either chains an array of sources through
 * ConcatArrayObserver or runs a single callback on the subscribing thread and reports how it
 * ended. The payload is cast to the type its kind expects on each subscription. The callback paths
 * hand downstream a fresh SequentialDisposable before running, and send onComplete or onError only
 * if that disposable is still not disposed afterwards.
 */
package reactive;

import app.scheduling.Scheduler;

import app.reactive.BaseObservable;
import app.reactive.CompletableObserver;
import app.reactive.ObservableSource;

import app.reactive.disposables.SequentialDisposable;

import app.reactive.functions.Schedulers;

import app.reactive.callbacks.Action;

import app.media.browse.BackgroundTask;

import app.tasks.FatalExceptions;

public final class DeferredSubscription extends BaseObservable {
    public final int kind;
    public final Object payload;

    public DeferredSubscription(Object obj, int i) {
        super();
        this.kind = i;
        this.payload = obj;
    }

    // Kind 0 concatenates the sources held in the payload, kind 1 runs an Action,
    // any other kind calls a BackgroundTask.
    @Override
    public final void subscribeActual(CompletableObserver completableObserver) {
        switch (this.kind) {
            case 0:
                ConcatArrayObserver concatArrayObserver = new ConcatArrayObserver(completableObserver, (ObservableSource[]) this.payload);
                // Downstream gets the arbiter before drain starts, so it can cancel while the
                // first source is still running.
                completableObserver.onSubscribe(concatArrayObserver.arbiter);
                concatArrayObserver.drain();
                break;
            case 1:
                Scheduler scheduler = Schedulers.EMPTY;
                SequentialDisposable sequentialDisposable = new SequentialDisposable(scheduler);
                completableObserver.onSubscribe(sequentialDisposable);
                // The Action runs synchronously during subscription; a throw that is not treated
                // as fatal becomes onError.
                try {
                    ((Action) this.payload).run();
                } catch (Throwable th) {
                    FatalExceptions.throwIfFatal(th);
                    // A disposal during the run suppresses the outcome: neither onError nor
                    // onComplete is sent.
                    if (!sequentialDisposable.isDisposed()) {
                        completableObserver.onError(th);
                    }
                    break;
                }
                if (!sequentialDisposable.isDisposed()) {
                    completableObserver.onComplete();
                }
                break;
            default:
                Scheduler scheduler2 = Schedulers.EMPTY;
                SequentialDisposable sequentialDisposable2 = new SequentialDisposable(scheduler2);
                completableObserver.onSubscribe(sequentialDisposable2);
                // Same flow as the Action case, but calls the BackgroundTask; its return value is
                // discarded.
                try {
                    ((BackgroundTask) this.payload).call();
                } catch (Throwable th2) {
                    FatalExceptions.throwIfFatal(th2);
                    if (!sequentialDisposable2.isDisposed()) {
                        completableObserver.onError(th2);
                    }
                    break;
                }
                if (!sequentialDisposable2.isDisposed()) {
                    completableObserver.onComplete();
                }
                break;
        }
    }
}
