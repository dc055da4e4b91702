/*
 * Resumes a suspended DataLoader.loadItems call: invokeSuspend stores the resumed value in result,
 * sets the sign bit of label, and calls the static loadItems with the owning loader, two nulls and
 * this object. The public fields provide slots for a section, a destination collection, an
 * iterator, a sortable item, a map, a key and a loader.
 */
package app.media.browse;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import media.BaseSection;
import media.SortableMediaItem;
import suspension.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {

    public BaseSection section;
    public Collection destination;
    public Iterator iterator;
    public SortableMediaItem item;
    public Map map;
    public String key;
    public DataLoader loader;

    public int label;
    public final DataLoader owner;
    public Object result;

    public SyncContinuation(DataLoader dataLoader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = dataLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DataLoader.loadItems(this.owner, null, null, this);
    }
}
