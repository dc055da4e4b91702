/*
 * Holds the suspended state of StateCollector.handleEffect: on resumption it stores the result,
 * sets the sign bit of label and calls handleEffect again with a null first argument and itself.
 */
package app.payment;

import app.flow.StateCollector;
import continuations.ContinuationImpl;
import coroutines.context.Continuation;

public final class ConsumeContinuation extends ContinuationImpl {
    public StateCollector collector;
    public final StateCollector owner;
    public Object result;
    public int label;

    public ConsumeContinuation(StateCollector StateCollector, Continuation continuation) {
        super(continuation);
        this.owner = StateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.handleEffect(null, this);
    }
}
