/*
 * Holds the resume state of CategoryRepository.fetchSectionByKey and, on resume, calls it again
 * with three null arguments and itself as the continuation.
 */
package app.catalog;

import app.category.CategoryRepository;

/**
 * Continuation of the suspend call {@code CategoryRepository.fetchSectionByKey}.
 */
public final class FetchSectionByKeyContinuation extends tf.c_2 {
    public Object result;
    public int label;
    public final CategoryRepository owner;

    public FetchSectionByKeyContinuation(CategoryRepository owner, tf.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        Object value = owner.fetchSectionByKey(null, null, null, this);
        // A suspension marker passes through unchanged; any other value is wrapped in a new
        // nf.m_2.
        if (value == sf.a_2.COROUTINE_SUSPENDED) {
            return value;
        }
        return new nf.m_2(value);
    }
}
