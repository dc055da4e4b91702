/*
 * A Sequence bounded by a non-negative count. take and drop treat mode 0 as the source with its
 * first count elements skipped, and any other mode as the source's first count elements. Each
 * operation combines counts or narrows to a SubSequence instead of stacking wrappers, and
 * iteration goes to CountedIterator.
 */
package app.sequence;

import java.util.Iterator;

public final class CountedSequence implements Sequence, SliceableSequence {
    public final Sequence source;

    public final int mode;

    public CountedSequence(Sequence source, int count, int mode) {
        this.mode = mode;
        // Both branches store the same fields and reject a negative count.
        switch (mode) {
            case 1: {
                this.source = source;
                this.count = count;

                if (count < 0) {
                    throw new IllegalArgumentException(("count must be non-negative, but was " + count + '.').toString());
                } else {
                    return;
                }
            }
            default: {
                this.source = source;
                this.count = count;

                if (count < 0) {
                    throw new IllegalArgumentException(("count must be non-negative, but was " + count + '.').toString());
                } else {
                    return;
                }
            }
        }
    }

    public final int count;

    public final Sequence take(int n) {
        switch (mode) {
            case 0:
                // Skip count, then take n: count 5 and n 3 give SubSequence(source, 5, 8). If the
                // sum overflows, this is wrapped in a take instead.
                int resultCount = count + n;
                if (resultCount < 0 /* overflow */ ) return new CountedSequence(this, n, 1);
                else return new SubSequence(this.source, count, resultCount);
            default:
                return n >= count ? this : new CountedSequence(source, n, 1);
        }
    }

    public final Sequence drop(int n) {
        switch (mode) {
            case 0:
                // Skips add up, so count 5 and drop 3 give a skip of 8 over source; an overflowing
                // sum nests this sequence instead.
                int resultCount = count + n;
                if (resultCount < 0 /* overflow */ ) return new CountedSequence(this, n, 0);
                else return new CountedSequence(source, resultCount, 0);
            default:
                // Dropping n of the first count leaves indices n to count, for example count 5 and
                // drop 2 give 2 to 5; dropping n of count or more leaves EMPTY.
                return (n >= count) ? EmptySequence.EMPTY : new SubSequence(source, n, count);
        }
    }

    public final Iterator iterator() {
        switch (mode) {
            case 0:
                return new CountedIterator(this);
            default:
                return new CountedIterator(this, (byte) 0);
        }
    }
}
