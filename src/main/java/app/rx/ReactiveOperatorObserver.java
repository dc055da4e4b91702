/*
 * One observer class plays four reactive roles, chosen by kind. The inherited AtomicReference
 * holds the upstream disposable, error holds the downstream or error callback, and mapper holds an
 * action, function or source. Kind 0 runs an action on completion or a callback on error, then
 * marks itself disposed. Kind 1 maps a success value to a completable, subscribes itself to it and
 * forwards the completable's end to error. Kind 2 and above forward successes, and on completion
 * they subscribe mapper's next source. Kinds above 2 also switch to a fallback source on error.
 */
package app.rx;

import Qe.c_2;
import Qe.h_2;
import Qe.j;
import Qe.p_2;

import app.adapters.DispatchAdapter;

import app.dispatch4.Environment;

import app.tasks.FatalExceptions;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.OnErrorNotImplementedException;

import java.util.concurrent.atomic.AtomicReference;

import resources.ColorResources;

import retry.RetryPolicy;

public final class ReactiveOperatorObserver extends AtomicReference implements Qe.b_2, Se.b_2, Ve.b_2, j, p_2 {
    // Selects which operator this observer implements.
    public final int kind;
    public final Object error;
    public final Object mapper;

    public ReactiveOperatorObserver(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.error = obj;
        this.mapper = obj2;
    }

    @Override
    public final void a() {
        // Every kind disposes the same way, by handing this reference to We.a_2.b.
        switch (this.kind) {
            case 0:
            default:
                We.a_2.b(this);
                return;
        }
    }

    @Override
    public void accept(Object obj) {
        // Reports an error that has no handler by wrapping it in OnErrorNotImplementedException. A
        // null throwable yields a null message and a NullPointerException as the cause.
        Throwable th = (Throwable) obj;
        ColorResources.onError(new OnErrorNotImplementedException(th != null ? th.getMessage() : null, th == null ? new NullPointerException() : th));
    }

    @Override
    public final void b(Se.b_2 disposable) {
        switch (this.kind) {
            case 0:
                We.a_2.e(this, disposable);
                return;
            case 1:
                We.a_2.d(this, disposable);
                return;
            case 2:
                // The downstream receives this observer through b only when We.a_2.e returns true
                // for the incoming disposable.
                if (We.a_2.e(this, disposable)) {
                    ((j) this.error).b(this);
                    return;
                }
                return;
            default:
                if (We.a_2.e(this, disposable)) {
                    ((p_2) this.error).b(this);
                    return;
                }
                return;
        }
    }

    @Override
    public void onComplete() {
        switch (this.kind) {
            case 0:
                try {
                    ((Ve.a_2) this.mapper).run();
                } catch (Throwable th) {
                    FatalExceptions.throwIfFatal(th);
                    ColorResources.onError(th);
                }
                // The reference is marked disposed after the action runs, whether the action
                // returned normally or its error was reported.
                lazySet(We.a_2.DISPOSED);
                return;
            case 1:
                ((Qe.b_2) this.error).onComplete();
                return;
            default:
                Se.b_2 disposable = (Se.b_2) get();
                // The reference is cleared by compareAndSet, so only a caller that wins the swap,
                // and none after disposal, subscribes the next source. That source gets an
                // Environment pairing the downstream with this observer.
                if (disposable == We.a_2.DISPOSED || !compareAndSet(disposable, null)) {
                    return;
                }
                ((h_2) this.mapper).b(new Environment(20, (j) this.error, this));
                return;
        }
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.kind) {
            case 0:
                try {
                    ((Ve.b_2) this.error).accept(th);
                } catch (Throwable th2) {
                    FatalExceptions.throwIfFatal(th2);
                    ColorResources.onError(th2);
                }
                lazySet(We.a_2.DISPOSED);
                return;
            case 1:
                ((Qe.b_2) this.error).onError(th);
                return;
            case 2:
                ((j) this.error).onError(th);
                return;
            default:
                p_2 maybeObserver = (p_2) this.error;
                Qe.o_2 fallback;
                try {
                    // If reading the fallback source throws, the original error and the new one
                    // reach the downstream together in one CompositeException, and no fallback is
                    // subscribed.
                    fallback = (Qe.o_2) ((RetryPolicy) this.mapper).source;
                } catch (Throwable th3) {
                    FatalExceptions.throwIfFatal(th3);
                    maybeObserver.onError(new CompositeException(th, th3));
                    return;
                }
                // The fallback source is subscribed with an Environment that pairs this observer
                // with the original downstream.
                fallback.a(new Environment(7, this, maybeObserver));
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 1:
                c_2 completableSource;
                try {
                    Object apply = ((DispatchAdapter) this.mapper).apply(obj);
                    // A null result from the mapper fails this check with the given message. That
                    // failure, like any exception thrown by apply, is routed to onError.
                    Xe.a_2.a(apply, "The mapper returned a null CompletableSource");
                    completableSource = (c_2) apply;
                } catch (Throwable th) {
                    FatalExceptions.throwIfFatal(th);
                    onError(th);
                    return;
                }
                // If We.a_2.c holds for the currently stored disposable, mapping ends here and the
                // completable is never subscribed.
                if (We.a_2.c((Se.b_2) get())) {
                    return;
                }
                ((Qe.a_2) completableSource).b(this);
                return;
            case 2:
                ((j) this.error).onSuccess(obj);
                return;
            default:
                ((p_2) this.error).onSuccess(obj);
                return;
        }
    }
}
