/*
 * Callbacks for a one-value source: success, completion and error signals.
 */
package app.reactive;

public interface SingleObserver {
    void onComplete();

    void onError(Throwable th);

    void onSubscribe(Se.b_2 disposable);

    void onSuccess(Object obj);
}
