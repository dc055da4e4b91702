/*
 * Resumes SleepTimer.execute. It stores the resumed value and sets the top bit of label to mark
 * re-entry, then calls execute with this frame. A COROUTINE_SUSPENDED outcome passes through
 * unchanged, and any other outcome is wrapped in m_2.
 */
package app.coroutine2;

import nf.m_2;

import tf.c_2;

public final class ContinuationResult extends c_2 {
    public SleepTimer delegate;
    public final SleepTimer owner;
    public int label;
    public Object result;

    public ContinuationResult(SleepTimer sleepTimer, c_2 continuation) {
        super(continuation);
        this.owner = sleepTimer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.execute(null, this);
        return outcome == sf.a_2.COROUTINE_SUSPENDED ? outcome : new m_2(outcome);
    }
}
