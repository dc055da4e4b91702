/*
 * Continuation that stores a resumed result and re-enters CoroutineRunner.executeSafely with
 * itself, so the runner can continue from label.
 */
package app.coroutines2;

import coroutines.BaseContinuation;

import work.RunState;

/**
 * Continuation used when {@link CoroutineRunner#executeSafely} suspends; resuming calls back into it.
 */
public final class SuspendingContinuation extends BaseContinuation {

  public SuspendingContinuation(CoroutineRunner owner, BaseContinuation completion) {
    super(completion);
    this.owner = owner;
  }

  public final CoroutineRunner owner;
  public CoroutineRunner outerCall;
  public RunState state;
  public Object result;
  public int label;

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the sign bit and keeps the lower bits; for label 1 this gives Integer.MIN_VALUE + 1,
    // that is -2147483647.
    this.label |= Integer.MIN_VALUE;
    return owner.executeSafely(null, null, this);
  }
}
