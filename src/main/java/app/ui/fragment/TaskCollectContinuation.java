/*
 * Holds the paused state of StateCollector.handleResult. On resume, invokeSuspend saves the value,
 * sets label's sign bit, and re-enters handleResult with a null first argument and itself,
 * returning whatever it returns.
 */
package app.ui.fragment;

import app.flow.StateCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TaskCollectContinuation extends ContinuationImpl {
    public int label;
    public final StateCollector source;
    public Object result;

    public TaskCollectContinuation(StateCollector stateCollector, Continuation continuation) {
        super(continuation);
        this.source = stateCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = this.label | Integer.MIN_VALUE;
        return this.source.handleResult(null, this);
    }
}
