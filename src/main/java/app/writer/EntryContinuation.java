/*
 * Resumable frame for JsonContext.decodeMap. It holds a decoder, a context, an insertion-ordered
 * field map and the current key. invokeSuspend stores the resumed value, sets the sign bit of
 * state and calls decodeMap again with the owner, null and this frame.
 */
package app.writer;

import java.util.LinkedHashMap;

import coroutines.Continuation;
import coroutines.ContinuationBase;
import json.JsonContext;
import shared.ValueDecoder;

public final class EntryContinuation extends Continuation {
  public ValueDecoder decoder;
  public JsonContext context;
  public LinkedHashMap fields;
  public int state;
  public String key;
  public Object result;
  public final JsonContext owner;

  public EntryContinuation(JsonContext jsonContext, ContinuationBase completion) {
    super(completion);
    this.owner = jsonContext;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.state |= Integer.MIN_VALUE;
    return JsonContext.decodeMap(this.owner, null, this);
  }
}
