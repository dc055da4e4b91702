/*
 * Continuation for StepMachine.lookupPurpose. Each resume stores the incoming value, sets the top
 * bit of resumeFlags and calls lookupPurpose with two nulls and itself.
 */
package app.coroutine3;

import nf.Result;

import sf.CoroutineSingletons;

import tf.ContinuationImpl;

public final class PurposeLookupStep extends ContinuationImpl {
    public StepMachine savedMachine;
    public Object savedValue;
    public String savedText;
    public Object result;
    public int resumeFlags;
    public final StepMachine this$0;

    public PurposeLookupStep(StepMachine stepMachine, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = stepMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws Throwable {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        Object outcome = this.this$0.lookupPurpose(null, null, this);
        // A suspension marker is returned as is, so the caller sees the suspension; a finished
        // value comes back boxed in a Result.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
    }
}
