/*
 * Forwards subscribe, success, completion, error and dispose between an upstream source and a
 * downstream observer, running side callbacks on the way. The source field is cast to the kind's
 * type on every use, so the kind and source given to the constructor must match or a
 * ClassCastException follows. The upstream field doubles as a terminal flag: once it equals
 * DISPOSED, later terminal signals are dropped, and errors go to ColorResources.reportError
 * instead. Callback failures pass through FatalExceptions.throwIfFatal and then become downstream
 * errors.
 */
package reactive;

import app.adapters.CampaignFlagAdapter;

import app.reactive.CompletableObserver;
import app.reactive.SingleObserver;

import app.reactive.disposables.Disposable;

import app.reactive.internal.DisposableHelper;
import app.reactive.internal.CompleteSignal;

import app.reactive.functions.Schedulers;

import app.tasks.FatalExceptions;

import app.consumers.ConsumerHolder;

import app.resources.ColorResources;

import io.reactivex.exceptions.CompositeException;

// Kind 0 serves ObservableDoOnEach, kind 1 maps success values through a CampaignFlagAdapter,
// any other kind runs the callbacks of a ConsumerHolder.
public final class CallbackObserver implements CompletableObserver, Disposable, SingleObserver {
    /**
     * A CompletableObserver for kind 0 and a SingleObserver for the other kinds.
     */
    public final Object downstream;
    public final int kind;
    /**
     * Holds an ObservableDoOnEach, a CampaignFlagAdapter or a ConsumerHolder, depending on kind.
     */
    public final Object source;
    /**
     * Null until onSubscribe stores a subscription. Compared with DISPOSED to tell whether the
     * stream has finished.
     */
    public Disposable upstream;

    /**
     * Used for kind 1 and the ConsumerHolder kinds; obj must have the type that kind expects.
     */
    public CallbackObserver(SingleObserver singleObserver, Object obj, int i) {
        this.kind = i;
        this.downstream = singleObserver;
        this.source = obj;
    }

    /**
     * Kind-0 constructor, called by ObservableDoOnEach.subscribeActual for each subscriber.
     */
    public CallbackObserver(ObservableDoOnEach observableDoOnEach, CompletableObserver completableObserver) {
        this.kind = 0;
        this.source = observableDoOnEach;
        this.downstream = completableObserver;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                try {
                    ((ObservableDoOnEach) this.source).getClass();
                } catch (Throwable th) {
                    FatalExceptions.throwIfFatal(th);
                    ColorResources.reportError(th);
                }
                Disposable disposable = this.upstream;
                // Kind 0 does not set upstream to DISPOSED here, so its onComplete and onError
                // still treat the stream as live.
                disposable.dispose();
                break;
            case 1:
                Disposable disposable2 = this.upstream;
                DisposableHelper disposableHelper2 = DisposableHelper.DISPOSED;
                // Kind 1 swaps in DISPOSED first and then disposes the subscription it saved.
                this.upstream = disposableHelper2;
                disposable2.dispose();
                break;
            default:
                try {
                    ((ConsumerHolder) this.source).getClass();
                } catch (Throwable th2) {
                    FatalExceptions.throwIfFatal(th2);
                    ColorResources.reportError(th2);
                }
                Disposable disposable3 = this.upstream;
                DisposableHelper disposableHelper3 = DisposableHelper.DISPOSED;
                // The default kind disposes the saved subscription first and only then marks the
                // field DISPOSED.
                disposable3.dispose();
                this.upstream = disposableHelper3;
                break;
        }
    }

    @Override
    public final void onComplete() {
        switch (this.kind) {
            case 0:
                CompletableObserver completableObserver = (CompletableObserver) this.downstream;
                ObservableDoOnEach observableDoOnEach = (ObservableDoOnEach) this.source;
                // Skipped when onSubscribe failed earlier, because that path set upstream to
                // DISPOSED.
                if (this.upstream != DisposableHelper.DISPOSED) {
                    try {
                        // If the completion action throws, downstream gets onError instead of
                        // onComplete, and nothing after it runs.
                        observableDoOnEach.onCompleteAction.run();
                    } catch (Throwable th2) {
                        FatalExceptions.throwIfFatal(th2);
                        completableObserver.onError(th2);
                        break;
                    }
                    completableObserver.onComplete();
                    try {
                        observableDoOnEach.getClass();
                    } catch (Throwable th) {
                        FatalExceptions.throwIfFatal(th);
                        ColorResources.reportError(th);
                    }
                }
                break;
            // Kind 1 passes completion straight through without mapping.
            case 1:
                ((SingleObserver) this.downstream).onComplete();
                break;
            default:
                Disposable disposable = this.upstream;
                DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
                // In the default kind, completion counts only while the stream is live. It is
                // marked DISPOSED before downstream is told, and runFinally runs last.
                if (disposable != disposableHelper) {
                    try {
                        ((ConsumerHolder) this.source).getClass();
                    } catch (Throwable th3) {
                        FatalExceptions.throwIfFatal(th3);
                        handleError(th3);
                        break;
                    }
                    this.upstream = disposableHelper;
                    ((SingleObserver) this.downstream).onComplete();
                    runFinally();
                }
                break;
        }
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.kind) {
            case 0:
                ObservableDoOnEach observableDoOnEach = (ObservableDoOnEach) this.source;
                // An error after the stream has finished cannot go downstream, so it goes to the
                // global reporter.
                if (this.upstream == DisposableHelper.DISPOSED) {
                    ColorResources.reportError(th);
                    break;
                } else {
                    try {
                        observableDoOnEach.onErrorConsumer.accept(th);
                    } catch (Throwable th2) {
                        FatalExceptions.throwIfFatal(th2);
                        // A failing error consumer does not hide the original error: both travel
                        // together. Example: an IOException and the consumer's
                        // IllegalStateException arrive as one CompositeException.
                        th = new CompositeException(th, th2);
                    }
                    ((CompletableObserver) this.downstream).onError(th);
                    try {
                        observableDoOnEach.getClass();
                    } catch (Throwable th3) {
                        FatalExceptions.throwIfFatal(th3);
                        ColorResources.reportError(th3);
                    }
                }
                break;
            case 1:
                ((SingleObserver) this.downstream).onError(th);
                break;
            default:
                if (this.upstream == DisposableHelper.DISPOSED) {
                    ColorResources.reportError(th);
                    break;
                } else {
                    // handleError runs the error consumer, marks the stream DISPOSED, signals
                    // downstream and then calls runFinally.
                    handleError(th);
                    break;
                }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            // Kind 1 maps the value. A throw from the mapper or from the null check is caught and
            // sent to onError, so onSuccess is reached only when both return normally.
            case 1:
                SingleObserver singleObserver = (SingleObserver) this.downstream;
                Object mapped;
                try {
                    mapped = ((CampaignFlagAdapter) this.source).apply(obj);
                    Schedulers.requireNonNull(mapped, "The mapper returned a null item");
                } catch (Throwable th) {
                    FatalExceptions.throwIfFatal(th);
                    singleObserver.onError(th);
                    break;
                }
                singleObserver.onSuccess(mapped);
                break;
            default:
                Disposable disposable = this.upstream;
                DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
                // In the default kind, the success consumer runs first; if it throws, handleError
                // takes over and downstream gets an error instead of the value. Upstream becomes
                // DISPOSED before the value is forwarded, so any later signal is ignored.
                if (disposable != disposableHelper) {
                    try {
                        ((ConsumerHolder) this.source).successConsumer.accept(obj);
                    } catch (Throwable th2) {
                        FatalExceptions.throwIfFatal(th2);
                        handleError(th2);
                        break;
                    }
                    this.upstream = disposableHelper;
                    ((SingleObserver) this.downstream).onSuccess(obj);
                    runFinally();
                }
                break;
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        switch (this.kind) {
            case 0:
                CompletableObserver completableObserver = (CompletableObserver) this.downstream;
                try {
                    ((ObservableDoOnEach) this.source).getClass();
                } catch (Throwable th) {
                    FatalExceptions.throwIfFatal(th);
                    // On a setup failure the new subscription is cancelled and the stream marked
                    // finished. Downstream still gets an onSubscribe, with a completed
                    // placeholder, before the error, so it sees its subscription before any
                    // terminal signal.
                    disposable.dispose();
                    this.upstream = DisposableHelper.DISPOSED;
                    completableObserver.onSubscribe(CompleteSignal.INSTANCE);
                    completableObserver.onError(th);
                    break;
                }
                // Only when validate accepts is the subscription stored and this observer handed
                // downstream as its disposable; otherwise nothing is forwarded.
                if (DisposableHelper.validate(this.upstream, disposable)) {
                    this.upstream = disposable;
                    completableObserver.onSubscribe(this);
                }
                break;
            case 1:
                // Kind 1 only records the subscription and passes itself downstream; it has no
                // setup step that can fail.
                if (DisposableHelper.validate(this.upstream, disposable)) {
                    this.upstream = disposable;
                    ((SingleObserver) this.downstream).onSubscribe(this);
                    break;
                } else {
                    return;
                }
            default:
                SingleObserver singleObserver = (SingleObserver) this.downstream;
                if (DisposableHelper.validate(this.upstream, disposable)) {
                    try {
                        ((ConsumerHolder) this.source).getClass();
                    } catch (Throwable th2) {
                        FatalExceptions.throwIfFatal(th2);
                        disposable.dispose();
                        this.upstream = DisposableHelper.DISPOSED;
                        singleObserver.onSubscribe(CompleteSignal.INSTANCE);
                        singleObserver.onError(th2);
                        break;
                    }
                    this.upstream = disposable;
                    singleObserver.onSubscribe(this);
                }
                break;
        }
    }

    /**
     * Runs after each terminal signal of the default kind. Its failures go to the global reporter
     * because downstream has already received its terminal event.
     */
    public void runFinally() {
        try {
            ((ConsumerHolder) this.source).getClass();
        } catch (Throwable th) {
            FatalExceptions.throwIfFatal(th);
            ColorResources.reportError(th);
        }
    }

    /**
     * Error path shared by the default kind. It runs the error consumer, merges that consumer's
     * failure into a CompositeException, marks the stream DISPOSED, signals downstream and then
     * calls runFinally. Every caller checks for DISPOSED before calling it.
     */
    public void handleError(Throwable th) {
        try {
            ((ConsumerHolder) this.source).errorConsumer.accept(th);
        } catch (Throwable th2) {
            FatalExceptions.throwIfFatal(th2);
            th = new CompositeException(th, th2);
        }
        this.upstream = DisposableHelper.DISPOSED;
        ((SingleObserver) this.downstream).onError(th);
        runFinally();
    }
}
