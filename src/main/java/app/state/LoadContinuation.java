/*
 * Continuation for StateRepository.load. It saves the resumed result, sets the top bit of label,
 * and calls load again with itself and a null key. A finished result is wrapped in m_2.
 */
package app.state;

import nf.m_2;
import tf.c_2;

public final class LoadContinuation extends c_2 {
    public final StateRepository owner;
    public StateRepository service;
    public String key;

    public Object result;

    public int label;

    public LoadContinuation(StateRepository owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        Object invokeSuspend = owner.load(null, this);
        // The suspension marker is passed back unwrapped, so the caller sees that load is still
        // pending.
        if (invokeSuspend == sf.a_2.COROUTINE_SUSPENDED) {
            return invokeSuspend;
        }
        return new m_2(invokeSuspend);
    }
}
