/*
 * Wraps a completable source so that an error consumer and a completion action run before the
 * matching signal reaches the subscriber. Each subscription creates a new kind-0 CallbackObserver
 * that holds this object's callbacks and is subscribed to the wrapped source.
 */
package reactive;

import app.reactive.BaseObservable;
import app.reactive.CompletableObserver;

import app.reactive.callbacks.Consumer2;
import app.reactive.callbacks.Action;

public final class ObservableDoOnEach extends BaseObservable {
    public final Action onCompleteAction;
    public final Consumer2 onErrorConsumer;
    public final BaseObservable source;

    public ObservableDoOnEach(BaseObservable baseObservable, Consumer2 consumer2, Action action) {
        this.source = baseObservable;
        this.onErrorConsumer = consumer2;
        this.onCompleteAction = action;
    }

    @Override
    public final void subscribeActual(CompletableObserver completableObserver) {
        CallbackObserver callbackObserver = new CallbackObserver(this, completableObserver);
        this.source.subscribe(callbackObserver);
    }
}
