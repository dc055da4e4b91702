/*
 * Resumable frame for UserAttributes.collectAttributes, with fields for a Pair2 array, an index, a
 * tag, an input and a Serializable payload; invokeSuspend stores the resumed value, sets the sign
 * bit of state and re-enters collectAttributes with this frame.
 */
package app.attributes;

import java.io.Serializable;

import coroutines.Continuation;
import shared.Pair2;

public final class UploadContinuation extends Continuation {
  public Pair2[] chunks;
  public String tag;
  public Object input;
  public int index;
  public int state;
  public Serializable payload;
  public Object result;
  public final UserAttributes pipeline;

  public UploadContinuation(UserAttributes pipeline, Continuation continuation) {
    super(continuation);
    this.pipeline = pipeline;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.state |= Integer.MIN_VALUE;
    return this.pipeline.collectAttributes(this);
  }
}
