/*
 * Carries a resumed result back into StateCollector.handleFlag, passing itself as the
 * continuation. It records the result and sets the top bit of labelBits before re-entering.
 */
package app.settings3;

import app.flow.StateCollector;

import continuations.ContinuationImpl;
import coroutines.Continuation;

public final class SettingsContinuation extends ContinuationImpl {
    public StateCollector delegate;
    public Object result;
    public int labelBits;
    public final StateCollector owner;

    public SettingsContinuation(StateCollector provider, Continuation completion) {
        this.owner = provider;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing Integer.MIN_VALUE sets only the sign bit, leaving any lower bits of labelBits
        // intact.
        this.labelBits |= Integer.MIN_VALUE;
        return owner
                .handleFlag(false, this);
    }
}
