/*
 * Callbacks for a source ending in one success value or an error.
 */
package app.reactive;

public interface MaybeObserver {
    void onError(Throwable th);

    void onSubscribe(Se.b_2 disposable);

    void onSuccess(Object obj);
}
