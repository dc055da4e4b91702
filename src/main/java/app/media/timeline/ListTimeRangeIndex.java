/*
 * Keeps time ranges in one list sorted by b, where only the latest-started range counts at any
 * time. addRange inserts in order and reports whether the new range is current. getCuesAt returns
 * the a of the last range started by the queried time, and getNextBoundary and getPreviousBoundary
 * find the nearest start or end around a time. removeRangesBefore and getCuesAt both rely on
 * findFirstStartAfter. A d equal to -9223372036854775807 is treated as an open end.
 */
package app.media.timeline;

import Z6.K_2;
import Z6.M_2;
import Z6.f0_2;
import Z6.r_2;

import java.util.ArrayList;

public final class ListTimeRangeIndex implements TimeRangeIndex {
    /**
     * Sorted ascending by b through addRange, with equal starts kept in insertion order; every
     * lookup here depends on that order.
     */
    public final ArrayList ranges;

    /**
     * Only type 3 changes anything: it presizes the list for 32 elements, and every other value
     * gives the default capacity.
     */
    public ListTimeRangeIndex(int type) {
        
        switch (type) {
            case 1:
                ranges = new ArrayList<>();
                break;
            case 2:
                ranges = new ArrayList<>();
                break;
            case 3:
                ranges = new ArrayList<>(32);
                break;
            default:
                ranges = new ArrayList<>();
        }
    }

    @Override
    public void clear() {
        this.ranges.clear();
    }

    @Override
    public boolean addRange(n3.a_2 timeRange, long currentPositionUs) {
        long startPositionUs = timeRange.b;

        s2.b_2.e(startPositionUs != -9223372036854775807L);

        boolean isActive = false;
        if (startPositionUs <= currentPositionUs) {
            isActive = timeRange.d == -9223372036854775807L
                    || currentPositionUs < timeRange.d;
        }

        for (int index = ranges.size() - 1; index >= 0; index--) {
            if (startPositionUs >= ((n3.a_2) ranges.get(index)).b) {
                ranges.add(index + 1, timeRange);
                return isActive;
            }

            // A later-starting range that has already begun by currentPositionUs takes over, so
            // the new range is not reported active. Example: starts [0,5], new start 3, current 6:
            // index 1 (b 5) clears the flag, then the range goes in at index 1.
            if (isActive && ((n3.a_2) ranges.get(index)).b <= currentPositionUs) {
                isActive = false;
            }
        }

        ranges.add(0, timeRange);
        return isActive;
    }

    @Override
    public void removeRangesBefore(long timeUs) {
        int rangeIndex = findFirstStartAfter(timeUs);
        if (rangeIndex > 0) {
            ranges.subList(0, rangeIndex).clear();
        }
    }

    @Override
    public long getNextBoundary(long timeUs) {
        if (this.ranges.isEmpty()) {
            return Long.MIN_VALUE;
        }

        if (timeUs < ((n3.a_2) ranges.get(0)).b) {
            return ((n3.a_2) ranges.get(0)).b;
        }

        int index = 1;
        while (index < ranges.size()) {
            n3.a_2 range = (n3.a_2) ranges.get(index);
            if (timeUs < range.b) {
                n3.a_2 previousRange = (n3.a_2) ranges.get(index - 1);
                long endUs = previousRange.d;
                long startUs = range.b;
                // The next start is returned when the previous range is open, already over, or
                // runs into the next one; otherwise its earlier end is returned. Example: previous
                // [0,4), next at 10: time 2 gives 4, time 5 gives 10.
                if (endUs == -9223372036854775807L
                        || endUs <= timeUs
                        || endUs >= startUs) {
                    return startUs;
                }
                return endUs;
            }
            index++;
        }

        long endUs = ((n3.a_2) r_2.k(ranges)).d;
        // Past every start: Long.MIN_VALUE when the d of r_2.k(ranges) is open or already reached,
        // else that d.
        if (endUs == -9223372036854775807L || timeUs >= endUs) {
            return Long.MIN_VALUE;
        }

        return endUs;
    }

    @Override
    public M_2 getCuesAt(long timeUs) {
        int rangeIndex = findFirstStartAfter(timeUs);
        // Index 0 means no range has started by timeUs; otherwise only the range just before that
        // index is consulted.
        if (rangeIndex == 0) {
            K_2 SENTINEL = M_2.h;
            return f0_2.w;
        }

        n3.a_2 range = (n3.a_2) ranges.get(rangeIndex - 1);
        long endUs = range.d;
        if (endUs != -9223372036854775807L && timeUs >= endUs) {
            K_2 SENTINEL = M_2.h;
            return f0_2.w;
        }

        return range.a;
    }

    @Override
    public long getPreviousBoundary(long timeUs) {
        if (this.ranges.isEmpty() || timeUs < ((n3.a_2) this.ranges.get(0)).b) {
            return -9223372036854775807L;
        }

        int index = 1;
        while (index < ranges.size()) {
            long startUs = ((n3.a_2) ranges.get(index)).b;
            // Example: ranges [0,4) and [10,..): time 10 gives 10, time 6 gives 4, time 2 gives 0.
            if (timeUs == startUs) {
                return startUs;
            }
            if (timeUs < startUs) {
                n3.a_2 previousRange = (n3.a_2) ranges.get(index - 1);
                long endUs = previousRange.d;
                if (endUs != -9223372036854775807L && endUs <= timeUs) {
                    return endUs;
                }
                return previousRange.b;
            }
            index++;
        }

        n3.a_2 lastRange = (n3.a_2) r_2.k(ranges);
        long endUs = lastRange.d;
        if (endUs != -9223372036854775807L && timeUs >= endUs) {
            return endUs;
        }

        return lastRange.b;
    }

    /**
     * Synchronized on this instance; returns b of the first element whose a isAssignableFrom
     * featureType, or null when none matches.
     */
    public synchronized z4.j getFeature(Class featureType) {
        int featureCount = ranges.size();
        for (int index = 0; index < featureCount; index++) {
            R4.f_2 feature = (R4.f_2) ranges.get(index);
            if (feature.a.isAssignableFrom(featureType)) {
                return feature.b;
            }
        }
        return null;
    }

    // Index of the first range starting after the given time, or the list size
    public int findFirstStartAfter(long timeUs) {
        // Linear scan; a range starting exactly at timeUs does not count as after it.
        int index = 0;
        while (index < ranges.size()) {
            if (timeUs < ((n3.a_2) ranges.get(index)).b) {
                return index;
            }
            index++;
        }
        return ranges.size();
    }

    public void addPosition(float x, float y) {
        ranges.add(new s0.m_2(x, y));
    }
}
