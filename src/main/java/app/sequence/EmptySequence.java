/*
 * Shared empty sequence: take and drop both return the EMPTY instance, and iteration uses
 * EmptyIterator.INSTANCE.
 */
package app.sequence;

import java.util.Iterator;

import app.collections.EmptyIterator;

public final class EmptySequence implements Sequence, SliceableSequence {

    public static final EmptySequence EMPTY = new EmptySequence();

    public final Sequence take(int maxCount) {
        return EMPTY;
    }

    public final Sequence drop(int rightCount) {
        return EMPTY;
    }

    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
