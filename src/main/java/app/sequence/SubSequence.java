/*
 * A view of the source's elements from startIndex up to endIndex, iterated through
 * SubSequenceIterator. take and drop narrow the index window rather than wrapping this sequence
 * again.
 */
package app.sequence;

import com.google.android.gms.internal.play_billing.b1_2;

import java.util.Iterator;

import app.coroutines.CoroutineExceptions;

public final class SubSequence implements Sequence, SliceableSequence {

    public final Sequence source;
    public final int startIndex;
    public final int endIndex;

    public SubSequence(Sequence sequence, int startIndex, int endIndex) {
        source = sequence;
        this.startIndex = startIndex;
        this.endIndex = endIndex;

        // Both indices must be non-negative and endIndex must not be below startIndex; otherwise
        // the constructor throws IllegalArgumentException.
        if (startIndex < 0) {
            String message = b1_2.j(startIndex, "startIndex should be non-negative, but is ");
            throw new IllegalArgumentException(message.toString());
        }
        if (endIndex < 0) {
            String message = b1_2.j(endIndex, "endIndex should be non-negative, but is ");
            throw new IllegalArgumentException(message.toString());
        }

        if (endIndex < startIndex) {
            String message = CoroutineExceptions.formatPair(endIndex, startIndex, "endIndex should be not less than startIndex, but was ", " < ");
            throw new IllegalArgumentException(message.toString());
        }
    }

    public final Sequence take(int maxCount) {
        final int m = endIndex - startIndex;
        // Example: indices 2 to 10 with take 3 give 2 to 5, and take 8 or more returns this. A
        // negative maxCount makes the new end fall below startIndex, which the constructor
        // rejects.
        return maxCount >= m ? this : new SubSequence(source, startIndex, startIndex + maxCount);
    }

    public final Sequence drop(int rightCount) {
        final int m = endIndex - startIndex;
        // Example: indices 2 to 10 with drop 3 give 5 to 10, and dropping 8 or more returns EMPTY.
        return rightCount >= m ? EmptySequence.EMPTY : new SubSequence(source, startIndex + rightCount, endIndex);
    }

    public final Iterator iterator() {
        return new SubSequenceIterator(this);
    }
}
