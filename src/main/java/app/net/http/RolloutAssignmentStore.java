/*
 * Holds a list of rollout assignments capped at maxSize, 128 by default; getAssignments returns an
 * unmodifiable snapshot, so later writes do not change a list already handed out.
 */
package app.net.http;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RolloutAssignmentStore {

    public final ArrayList assignments;

    public int maxSize;

    public RolloutAssignmentStore() {
        this.assignments = new ArrayList();
        this.maxSize = 128;
    }

    public synchronized List getAssignments() {
        ArrayList arrayList;
        arrayList = this.assignments;
        return Collections.unmodifiableList(new ArrayList(arrayList));
    }

    /**
     * True only when the list holds more than maxSize entries; an exactly full list of 128 gives
     * false.
     */
    public boolean exceedsLimit() {
        return this.maxSize < this.assignments.size();
    }

    // Replaces the stored entries, keeping at most maxSize of them.
    public synchronized boolean setAssignments(List list) {
        boolean added;
        this.assignments.clear();
        // Longer input is cut to its first maxSize entries, so 200 entries keep indexes 0 through
        // 127. The result is addAll's, so an empty input returns false.
        if (list.size() > this.maxSize) {
            Log.w("FirebaseCrashlytics", "Ignored 0 entries when adding rollout assignments. Maximum allowable: " + this.maxSize, null);
            added = this.assignments.addAll(list.subList(0, this.maxSize));
        } else {
            added = this.assignments.addAll(list);
        }
        return added;
    }

    public RolloutAssignmentStore(ArrayList arrayList) {
        this.assignments = arrayList;
    }
}
