/*
 * Resumes a suspended DataLoader.retryLoad call: invokeSuspend stores the resumed value in result,
 * sets the sign bit of label, and re-enters retryLoad with this object as its argument.
 */
package app.media.browse;

import suspension.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {

    public DataLoader loader;
    public int label;
    public final DataLoader owner;
    public Object result;

    public CollectContinuation(DataLoader dataLoader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = dataLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.retryLoad(this);
    }
}
