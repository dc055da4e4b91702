/*
 * Callbacks for a source that ends in completion or an error.
 */
package app.reactive;

public interface CompletableObserver {
    void onComplete();

    void onError(Throwable th);

    void onSubscribe(Se.b_2 disposable);
}
