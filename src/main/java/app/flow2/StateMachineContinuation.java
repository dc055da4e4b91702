/*
 * Resumes StateMachine.process. It saves the resumed value and sets the top bit of label to mark
 * re-entry. It then calls process again with two null arguments and this frame, and returns
 * whatever process returns.
 */
package app.flow2;

import tf.c_2;

public final class StateMachineContinuation extends c_2 {
    public final StateMachine owner;
    public Object result;
    public int label;
    public StateMachine stateMachine;
    public String key;

    public StateMachineContinuation(StateMachine stateMachine, c_2 completion) {
        super(completion);
        this.owner = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, null, this);
    }
}
