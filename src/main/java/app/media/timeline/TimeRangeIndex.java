/*
 * Operations that ListTimeRangeIndex and SortedTimeRangeIndex both provide: add, trim and clear
 * ranges, and query cues and boundaries by time.
 */
package app.media.timeline;

import Z6.M_2;

public interface TimeRangeIndex {
    void clear();

    boolean addRange(n3.a_2 timeRange, long currentPositionUs);

    void removeRangesBefore(long timeUs);

    M_2 getCuesAt(long timeUs);

    long getNextBoundary(long timeUs);

    long getPreviousBoundary(long timeUs);
}
