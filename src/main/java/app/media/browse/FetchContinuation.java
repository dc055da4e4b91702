/*
 * Resumes a suspended MediaTreeLoader.loadItems call: the resumed value goes into result, label
 * gets its sign bit set, and loadItems is re-entered with a null first argument and this object.
 */
package app.media.browse;

import java.util.List;

import suspension.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {

    public List items;
    public Object result;
    public int label;
    public final MediaTreeLoader repository;

    public FetchContinuation(MediaTreeLoader repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return repository.loadItems(null, this);
    }
}
