/*
 * Resumes a suspended MediaTreeLoader.resolveStreams call: invokeSuspend stores the resumed value
 * in result, sets the sign bit of label, and re-enters resolveStreams with two nulls and this
 * object. The fields provide slots for destination and result collections, an element, a uri, an
 * item holder, a loader, an iterator, an item and a title summary.
 */
package app.media.browse;

import android.net.Uri;

import java.util.Collection;
import java.util.Iterator;

import app.model.TitleSummary;
import mediadata.MediaItemHolder;
import suspension.ContinuationImpl;

public final class ResolveContinuation extends ContinuationImpl {

    public Collection destination;
    public Object element;
    public Uri uri;
    public MediaItemHolder holder;
    public MediaTreeLoader loader;
    public Collection results;
    public Iterator iterator;
    public Object item;
    public TitleSummary summary;

    public int label;
    public final MediaTreeLoader owner;
    public Object result;

    public ResolveContinuation(MediaTreeLoader owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveStreams(null, null, this);
    }
}
