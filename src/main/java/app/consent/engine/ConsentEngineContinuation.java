/*
 * Saved resumption state for MediaTrackingController.fetchEvent: invokeSuspend records the
 * incoming value in result, sets the top bit of label, and calls fetchEvent again with this object
 * and null or false in the other slots.
 */
package app.consent.engine;

import app.kpi.ConsentState;

public final class ConsentEngineContinuation extends tf.c_2 {
    public int label;
    public final MediaTrackingController owner;

    public String name;
    public ConsentState state;
    public int mode;
    public Integer count;
    public Object result;

    public ConsentEngineContinuation(MediaTrackingController owner, tf.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(
            Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return MediaTrackingController.fetchEvent(this.owner, null, false, null, this);
    }
}
