/*
 * Keeps time ranges sorted by b while letting overlapping ranges be current together. getCuesAt
 * gathers every range covering a time, and the boundary methods take the nearest start or end over
 * all of them. addRange inserts in order, and removeRangesBefore drops ranges that are fully
 * passed, stopping at the first later start.
 */
package app.media.timeline;

import Z6.C_2;
import Z6.J_2;
import Z6.K_2;
import Z6.M_2;
import Z6.c0_2;
import Z6.f0_2;
import Z6.q_2;

import java.util.ArrayList;

public final class SortedTimeRangeIndex implements TimeRangeIndex {
    /**
     * Handed to M_2.s in getCuesAt together with the ranges covering the queried time; the a of
     * each returned element is collected in that order.
     */
    public static final C_2 DEFAULT_CUE_SELECTOR = new C_2(
            new q_2(new E2.a_2(8), c0_2.h),
            new q_2(new E2.a_2(9), c0_2.m)
    );
    public final ArrayList ranges = new ArrayList();

    @Override
    public final void clear() {
        this.ranges.clear();
    }

    @Override
    public final long getNextBoundary(long timeUs) {
        long result = -9223372036854775807L;
        int index = 0;
        // Every visited range starts at or before timeUs, because the loop stops at the first
        // later start, so the minimum over current ends and that start is the next boundary.
        // Example: [0,8), [2,5), [6,..) at time 3 gives 5.
        while (index < ranges.size()) {
            n3.a_2 range = (n3.a_2) this.ranges.get(index);
            long currentStartUs = range.b;
            long currentEndUs = range.d;
            if (timeUs < currentStartUs) {
                result = result == -9223372036854775807L ? currentStartUs : Math.min(result, currentStartUs);
                break;
            }
            if (timeUs < currentEndUs) {
                if (result == -9223372036854775807L) {
                    result = currentEndUs;
                } else {
                    result = Math.min(result, currentEndUs);
                }
            }
            ++index;
        }

        if (result != -9223372036854775807L) {
            return result;
        }

        return Long.MIN_VALUE;
    }

    @Override
    public final M_2 getCuesAt(long timeUs) {
        if (this.ranges.isEmpty() || timeUs < ((n3.a_2) this.ranges.get(0)).b) {
            K_2 SENTINEL = M_2.h;
            return f0_2.w;
        }

        Object selectedRanges = new ArrayList();
        for (int index = 0; index < ranges.size(); index++) {
            n3.a_2 range = (n3.a_2) ranges.get(index);
            // A range counts when b <= timeUs < d.
            if (timeUs >= range.b && timeUs < range.d) {
                ((ArrayList) selectedRanges).add(range);
            }

            if (timeUs < range.b) {
                break;
            }
        }

        f0_2 selectedList = M_2.s(
                DEFAULT_CUE_SELECTOR,
                (ArrayList) selectedRanges
        );
        J_2 builder = new J_2();
        for (int index = 0; index < selectedList.s; index++) {
            builder.d(((n3.a_2) selectedList.get(index)).a);
        }
        return builder.g();
    }

    @Override
    public final long getPreviousBoundary(long timeUs) {
        if (this.ranges.isEmpty() || timeUs < ((n3.a_2) this.ranges.get(0)).b) {
            return -9223372036854775807L;
        }

        long result = ((n3.a_2) this.ranges.get(0)).b;
        for (int index = 0; index < ranges.size(); index++) {
            n3.a_2 range = (n3.a_2) ranges.get(index);
            long currentStartUs = range.b;
            long currentEndUs = range.d;
            // Ended ranges contribute their end and started ones their start, and the largest is
            // kept. Example: [0,4), [2,10) at time 6 gives 4.
            if (currentEndUs <= timeUs) {
                result = Math.max(result, currentEndUs);
            } else if (currentStartUs <= timeUs) {
                result = Math.max(result, currentStartUs);
            } else {
                return result;
            }
        }
        return result;
    }

    @Override
    public final boolean addRange(n3.a_2 timeRange, long currentPositionUs) {
        long startPositionUs = timeRange.b;

        s2.b_2.e(startPositionUs != -9223372036854775807L);
        s2.b_2.e(timeRange.c != -9223372036854775807L);

        // Unlike in ListTimeRangeIndex, later ranges never clear this flag.
        boolean isActive = 
                startPositionUs <= currentPositionUs
                && currentPositionUs < timeRange.d;

        // Keeps the list sorted by start time
        for (int index = ranges.size() - 1; index >= 0; index--) {
            if (startPositionUs >= ((n3.a_2) ranges.get(index)).b) {
                ranges.add(index + 1, timeRange);
                return isActive;
            }
        }

        ranges.add(0, timeRange);
        return isActive;
    }

    @Override
    public final void removeRangesBefore(long timeUs) {
        int index = 0;
        while (index < ranges.size()) {
            long startUs = ((n3.a_2) this.ranges.get(index)).b;
            // Only ranges whose b and d are both strictly before timeUs are removed; a range
            // ending exactly at timeUs stays.
            if (timeUs > startUs && timeUs > ((n3.a_2) this.ranges.get(index)).d) {
                ranges.remove(index);
                // Steps back so that the element shifted into this slot is checked next.
                index--;
            } else if (timeUs < startUs) {
                return;
            }
            index++;
        }
    }
}
