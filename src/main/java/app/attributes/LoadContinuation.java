/*
 * Resumable frame for UserAttributes.loginStatus: invokeSuspend records the resumed value and
 * calls loginStatus again, passing this frame.
 */
package app.attributes;

import coroutines.Continuation;

public final class LoadContinuation extends Continuation {
  public Object result;
  public int state;
  public final UserAttributes pipeline;

  public LoadContinuation(UserAttributes pipeline, Continuation continuation) {
    super(continuation);
    this.pipeline = pipeline;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the sign bit of state and keeps its lower bits.
    this.state |= Integer.MIN_VALUE;
    return this.pipeline.loginStatus(this);
  }
}
