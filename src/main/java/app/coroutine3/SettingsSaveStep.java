/*
 * Continuation for StepMachine.saveSettings, which takes only this continuation. Besides the
 * resumed value and the flags, it holds no saved state.
 */
package app.coroutine3;

import nf.Result;

import sf.CoroutineSingletons;

import tf.ContinuationImpl;

public final class SettingsSaveStep extends ContinuationImpl {
    public Object result;
    public int resumeFlags;
    public final StepMachine this$0;

    public SettingsSaveStep(StepMachine stepMachine, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = stepMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        Object outcome = this.this$0.saveSettings(this);
        // Non-suspended outcomes are boxed in a Result; COROUTINE_SUSPENDED is passed back as is.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
    }
}
