/*
 * Continuation for StateRepository.save. It saves the resumed result, sets the top bit of label,
 * and calls save again with itself. A finished result is wrapped in m_2.
 */
package app.state;

import nf.m_2;
import tf.c_2;

public final class SaveContinuation extends c_2 {
    public final StateRepository owner;
    public StateRepository store;
    public Object result;
    public int label;

    public SaveContinuation(StateRepository owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        Object invokeSuspend = owner.save(this);
        // The suspension marker is returned unwrapped, so only a completed save result is wrapped.
        if (invokeSuspend == sf.a_2.COROUTINE_SUSPENDED) {
            return invokeSuspend;
        }
        return new m_2(invokeSuspend);
    }
}
