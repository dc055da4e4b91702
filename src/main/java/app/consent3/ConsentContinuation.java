/*
 * Continuation that saves the resumed result and hands itself back to SleepTimer.fetchConsent, so
 * that call can continue from the state kept in this object.
 */
package app.consent3;

import com.usercentrics.sdk.errors.UsercentricsException;

import tf.c_2;

public final class ConsentContinuation extends c_2 {
    public final SleepTimer owner;
    public SleepTimer target;

    public Object result;

    public int label;

    public ConsentContinuation(SleepTimer owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) throws UsercentricsException {
        this.result = result;
        // Sets the top bit of label and keeps its lower bits before re-entering fetchConsent with
        // a null first argument.
        label |= Integer.MIN_VALUE;
        return owner.fetchConsent(null, this);
    }
}
