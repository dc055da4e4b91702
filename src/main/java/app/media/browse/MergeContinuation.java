/*
 * Resumes a suspended DataLoader.loadStations call: invokeSuspend stores the resumed value, sets
 * the sign bit of label, and calls the static loadStations with the owning loader, two nulls and
 * this object. The fields provide slots for a section, a child section, a destination collection,
 * an iterator and two loaders.
 */
package app.media.browse;

import java.util.Collection;
import java.util.Iterator;

import media.BaseSection;
import suspension.ContinuationImpl;

public final class MergeContinuation extends ContinuationImpl {

    public BaseSection section;
    public Collection destination;
    public Iterator iterator;
    public BaseSection childSection;
    public DataLoader loader;
    public DataLoader nestedLoader;
    public int label;
    public final DataLoader owner;
    public Object result;

    public MergeContinuation(DataLoader dataLoader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = dataLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DataLoader.loadStations(this.owner, null, null, this);
    }
}
