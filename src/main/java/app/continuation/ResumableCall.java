/*
 * Resumable frame for SuspendOwner.processEntries, with fields for an entry map, its iterator, a
 * header map, a CallFrame and a ResultSource. invokeSuspend records the resumed value, sets the
 * sign bit of suspendState and calls processEntries again with this frame.
 */
package app.continuation;

import java.util.Iterator;
import java.util.Map;

import coroutines.Continuation;
import sync.semaphore.ResultSource;

public final class ResumableCall extends Continuation {
  public Map entries;
  public CallFrame frame;
  public Iterator entryIterator;
  public Object input;
  public Map headers;
  public ResultSource source;
  public int suspendState;
  public Object suspendResult;
  public final SuspendOwner owner;

  public ResumableCall(SuspendOwner owner, Continuation continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.suspendResult = result;
    this.suspendState |= Integer.MIN_VALUE;
    return this.owner.processEntries(this);
  }
}
