/*
 * A Maybe that, on each subscription, calls onSubscribe with CompleteSignal.INSTANCE and then
 * synchronously emits its stored Boolean through onSuccess.
 */
package app.tasks2;

import app.reactive.Maybe;
import app.reactive.MaybeObserver;
import signals.CompleteSignal;

public final class ValueSource extends Maybe {
  public final Boolean value;

  public ValueSource(Boolean bool) {
    this.value = bool;
  }

  @Override
  public final void subscribeActual(MaybeObserver maybeObserver) {
    maybeObserver.onSubscribe(CompleteSignal.INSTANCE);
    maybeObserver.onSuccess(this.value);
  }
}
