/*
 * Carries the state of a pending RetryStep.run call. invokeSuspend stores the value it resumes
 * with in result, then calls run again with null, false and this object as the last argument.
 */
package app.retry;

import com.usercentrics.sdk.errors.UsercentricsException;

import tf.c_2;

public final class RetryContinuation extends c_2 {

    public final RetryStep retryStep;
    public RetryStep L$0;
    public Object result;
    public int label;

    public RetryContinuation(RetryStep retryStep, c_2 continuation) {
        super(continuation);
        this.retryStep = retryStep;
    }

    @Override
    public final Object invokeSuspend(Object result) throws UsercentricsException {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend call.
        this.label |= Integer.MIN_VALUE;
        return retryStep.run(null, false, this);
    }
}
