/*
 * Adapts several kinds of source to Sequence by mode. Mode 0 returns the stored Iterator itself,
 * so later calls share its position; mode 1 walks a String's chars; mode 2 asks an Iterable for a
 * new iterator; any other mode wraps this in a SequenceIterator.
 */
package app.sequence;

import java.util.Iterator;

public final class IterableSequence implements Sequence {
    public final Object source;

    public final int mode;

    public IterableSequence(Object source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    public final Iterator iterator() {
        switch (mode) {
            case 0:
                return (Iterator) source;
            case 1:
                return new app.text.StringCharIterator((String) source);
            case 2:
                return ((Iterable) source).iterator();
            default:
                return new app.iteration.SequenceIterator(this);
        }
    }
}
