/*
 * A Sequence that supplies its own take and drop results.
 */
package app.sequence;

public interface SliceableSequence extends Sequence {
    Sequence take(int maxCount);
    Sequence drop(int rightCount);
}
