/*
 * Callbacks for a stream: onNext per item, completion, error and the subscription.
 */
package app.reactive;

public interface Subscriber {
    void onComplete();

    void onError(Throwable th);

    void onNext(Object obj);

    void onSubscribe(yg.b_2 subscription);
}
