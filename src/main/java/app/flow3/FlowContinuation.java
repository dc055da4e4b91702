/*
 * Carries the state of a pending FlowOperator.collect call. invokeSuspend stores the value it
 * resumes with in result, then calls collect again with this object as the last argument and null
 * for the other two.
 */
package app.flow3;

import app.flow.FlowOperator;

import com.usercentrics.sdk.errors.UsercentricsException;

import java.util.List;

import tf.c_2;

public final class FlowContinuation extends c_2 {

    public final FlowOperator flow;
    public FlowOperator L$0;
    public List L$1;
    public List L$2;
    public Object result;
    public int label;

    public FlowContinuation(FlowOperator flow, c_2 continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) throws UsercentricsException {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend call.
        this.label |= Integer.MIN_VALUE;
        return flow.collect(null, null, this);
    }
}
