/*
 * Continuation for StepMachine.fetchConsent. When resumed, it stores the delivered value in result
 * and calls fetchConsent again with null and itself, returning that call's value without wrapping
 * it.
 */
package app.coroutine3;

import com.usercentrics.sdk.errors.UsercentricsException;

import tf.ContinuationImpl;

public final class ConsentFetchStep extends ContinuationImpl {
    public StepMachine savedMachine;
    public Object result;
    public int resumeFlags;
    /**
     * The machine whose fetchConsent this continuation re-enters.
     */
    public final StepMachine this$0;

    public ConsentFetchStep(StepMachine stepMachine, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = stepMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws UsercentricsException {
        this.result = obj;
        // marks the continuation as resumed
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.this$0.fetchConsent(null, this);
    }
}
