/*
 * Holds the resume state of CategoryRepository.fetchEntry; only owner2 is set, by the constructor,
 * while owner, key and source are not touched here.
 */
package app.catalog;

import app.category.CategoryRepository;
import auth.Quality;

/**
 * Continuation of the suspend call {@code CategoryRepository.fetchEntry}.
 */
public final class FetchEntryContinuation extends tf.c_2 {
    public CategoryRepository owner;
    public String key;
    public Quality source;
    public Object result;
    public int label;
    public final CategoryRepository owner2;

    public FetchEntryContinuation(CategoryRepository owner, tf.c_2 completion) {
        super(completion);
        this.owner2 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        // Calls the static fetchEntry with owner2 and returns its result as is, without a
        // suspension check or a wrapper.
        return CategoryRepository.fetchEntry(owner2, null, null, this);
    }
}
