/*
 * Resume point for DataSource.fetch. invokeSuspend stores the value the runtime resumes it with,
 * then calls fetch again with this continuation, passing null and false placeholders.
 */
package app.coroutine;

import continuations.ContinuationImpl;

import intrinsics.CoroutineSingletons;

import runtime.Result;

public final class CallContinuation extends ContinuationImpl {
    public final DataSource owner;
    public DataSource source;
    public Object result;
    public int label;

    public CallContinuation(DataSource owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flags the re-entry so the callee resumes with this continuation
        this.label |= 0x80000000;
        Object value = this.owner.fetch(null, null, null, false, this);
        // The suspension marker goes up unchanged so the caller suspends too; any other value is a
        // finished call and is wrapped in a Result.
        if(value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return new Result(value);
    }
}
