/*
 * Resumes StepMachine.loadServices: the value handed to invokeSuspend goes into result,
 * resumeFlags gets its sign bit, and loadServices is called with null and this continuation.
 */
package app.coroutine3;

import app.cast.CastException;

import nf.Result;

import sf.CoroutineSingletons;

import tf.ContinuationImpl;

public final class ServiceLoadStep extends ContinuationImpl {
    public StepMachine savedMachine;
    public boolean savedFlag;
    public Object result;
    public int resumeFlags;
    public final StepMachine this$0;

    public ServiceLoadStep(StepMachine stepMachine, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = stepMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws CastException {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        Object outcome = this.this$0.loadServices(null, this);
        // Only a non-suspended outcome is wrapped in a Result; COROUTINE_SUSPENDED goes back
        // untouched.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
    }
}
