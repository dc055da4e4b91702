/*
 * Immutable pair of shorts for a band's lowest and highest level, with value equality on both
 * ends.
 */
package app.equalizer2;

public final class BandLevelRange {

    public final short lowerEnd;

    public final short upperEnd;

    public BandLevelRange(short lowerEnd, short upperEnd) {
        this.lowerEnd = lowerEnd;
        this.upperEnd = upperEnd;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BandLevelRange)) {
            return false;
        }
        BandLevelRange range = (BandLevelRange) other;
        return this.lowerEnd == range.lowerEnd && this.upperEnd == range.upperEnd;
    }

    public final int hashCode() {
        // Short.hashCode is the value itself, so lowerEnd -1500 and upperEnd 1500 give -1500 * 31
        // + 1500 = -45000.
        return Short.hashCode(this.upperEnd) + (Short.hashCode(this.lowerEnd) * 31);
    }

    public final String toString() {
        short lower = this.lowerEnd;
        short upper = this.upperEnd;
        StringBuilder sb = new StringBuilder("BandLevelRange(lowerEnd=");
        // Widened to int so the number is printed, for example BandLevelRange(lowerEnd=-1500,
        // upperEnd=1500).
        sb.append((int) lower);
        sb.append(", upperEnd=");
        sb.append((int) upper);
        sb.append(")");
        return sb.toString();
    }
}
