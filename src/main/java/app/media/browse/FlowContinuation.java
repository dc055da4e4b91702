/*
 * Resumes a suspended DataLoader.needsUpdate call by storing the resumed value, setting the sign
 * bit of label, and re-entering needsUpdate with null and this object.
 */
package app.media.browse;

import suspension.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {

    public int label;
    public final DataLoader owner;
    public Object result;

    public FlowContinuation(DataLoader dataLoader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = dataLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.needsUpdate(null, this);
    }
}
