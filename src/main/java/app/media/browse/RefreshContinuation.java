/*
 * Resumes a suspended DataLoader.loadCategoryGroups call: invokeSuspend stores the resumed value
 * in result, sets the sign bit of label, and calls the static loadCategoryGroups with the owning
 * loader, two nulls and this object. The fields provide slots for a section, a destination, outer
 * and inner iterators, an item, a map, a key and a loader.
 */
package app.media.browse;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import media.BaseSection;
import media.SortableMediaItem;
import suspension.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {

    public BaseSection section;
    public Collection destination;
    public Iterator iterator;
    public SortableMediaItem item;
    public Map map;
    public String key;
    public Iterator innerIterator;
    public DataLoader loader;

    public int label;
    public final DataLoader owner;
    public Object result;

    public RefreshContinuation(DataLoader dataLoader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = dataLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DataLoader.loadCategoryGroups(this.owner, null, null, this);
    }
}
