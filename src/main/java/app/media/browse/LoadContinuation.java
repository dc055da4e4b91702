/*
 * Resumes a suspended MediaTreeLoader.loadStationItems call: invokeSuspend stores the resumed
 * value, sets the sign bit of label, and re-enters loadStationItems with null and itself. The
 * public fields provide slots for a preset, a destination collection, an iterator, an item holder
 * and a loader.
 */
package app.media.browse;

import java.util.Collection;
import java.util.Iterator;

import app.model2.PresetItem;
import mediadata.MediaItemHolder;
import suspension.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {

    public PresetItem preset;
    public Collection destination;
    public Iterator iterator;
    public MediaItemHolder holder;
    public MediaTreeLoader loader;
    public int label;
    public final MediaTreeLoader owner;
    public Object result;

    public LoadContinuation(MediaTreeLoader owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadStationItems(null, this);
    }
}
