/*
 * An immutable event carrying a remaining-skip count. Two events are equal when their counts
 * match. The hash is Integer.hashCode of the count, which is the count itself: an event with count
 * 3 hashes to 3 and prints as RemainingSkipEvent(remainingSkips=3).
 */
package app.playback;

public final class RemainingSkipEvent {
    public final int remainingSkips;

    public RemainingSkipEvent(int remainingSkips) {
        this.remainingSkips = remainingSkips;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemainingSkipEvent)) {
            return false;
        }
        RemainingSkipEvent that = (RemainingSkipEvent) other;
        return this.remainingSkips == that.remainingSkips;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.remainingSkips);
    }

    @Override
    public final String toString() {
        return new StringBuilder("RemainingSkipEvent(remainingSkips=").append(this.remainingSkips).append(")").toString();
    }
}
