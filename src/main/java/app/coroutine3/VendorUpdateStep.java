/*
 * Resumes StepMachine.updateVendors by storing the incoming value, setting the top bit of
 * resumeFlags and calling updateVendors with two nulls and itself.
 */
package app.coroutine3;

import nf.Result;

import sf.CoroutineSingletons;

import tf.ContinuationImpl;

public final class VendorUpdateStep extends ContinuationImpl {
    public StepMachine savedMachine;
    public String savedText;
    public Object result;
    public int resumeFlags;
    public final StepMachine this$0;

    public VendorUpdateStep(StepMachine stepMachine, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = stepMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        Object outcome = this.this$0.updateVendors(null, null, this);
        // COROUTINE_SUSPENDED comes back as is; any other outcome is boxed in a Result.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
    }
}
