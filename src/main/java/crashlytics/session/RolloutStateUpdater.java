/*
 * Turns a rollout state event into RolloutAssignment records, cutting each parameter value to 256
 * characters, and replaces the store's assignments with them. The replacement runs while holding
 * the store's monitor. Only when it reports a change is the new list read back and submitted as a
 * task on the dispatcher's queue. A debug line is logged afterwards when that level is on, whether
 * or not anything changed.
 */
package crashlytics.session;

import android.util.Log;

import assignments.RolloutAssignment;

import assignments.RolloutConstants;

import collections.CollectionUtils;

import contexts.RolloutContext;

import dispatch.TaskDispatcher;

import rollouts.RolloutEntry;

import rollouts.RolloutItem;

import rollouts.RolloutStateEvent;

import app.net.http.RolloutAssignmentStore;

import tasks.DataEncoder;

import app.dispatch.TaskRunnable;

import java.util.ArrayList;

import java.util.List;

public final class RolloutStateUpdater {
  public final RolloutContext bridge;

  public RolloutStateUpdater(RolloutContext bridge) {
    this.bridge = bridge;
  }

  public void updateRolloutState(RolloutStateEvent state) {
    final RolloutContext bridge = this.bridge;
    final Iterable<RolloutItem> items = state.items;
    // Capacity comes from the size of items via sizeOrDefault, with 10 as the default argument.
    final ArrayList assignments = new ArrayList<>(CollectionUtils.sizeOrDefault(items, 10));

    for (RolloutItem item : items) {
      // Every item is cast to RolloutEntry, so any other RolloutItem type throws
      // ClassCastException.
      final RolloutEntry entry = (RolloutEntry) item;
      String parameterValue = entry.parameterValue;
      // Unused; only reads the constant.
      DataEncoder encoder = RolloutConstants.ENCODER;
      // Longer values keep only their first 256 characters; a 300-character value loses its last
      // 44.
      if (parameterValue.length() > 256) {
        parameterValue = parameterValue.substring(0, 256);
      }

      // Argument order puts parameterValue before parameterKey.
      assignments.add(
          new RolloutAssignment(
              entry.rolloutId,
              entry.variantId,
              parameterValue,
              entry.parameterKey,
              entry.timestamp));
    }

    final RolloutAssignmentStore store = (RolloutAssignmentStore) bridge.store;
    // Replacement and read-back share one lock on the store, so code synchronizing on the same
    // store cannot change it between replaceAssignments and getAssignments.
    synchronized (store) {
      final RolloutAssignmentStore delegate = (RolloutAssignmentStore) bridge.store;
      boolean changed = delegate.replaceAssignments(assignments);

      if (changed) {
        final List updated = ((RolloutAssignmentStore) bridge.store).getAssignments();
        final TaskDispatcher dispatch = (TaskDispatcher) bridge.dispatch;
        // Only a changed state is forwarded, and submission happens while still holding the store
        // lock.
        dispatch.queue.submit(new TaskRunnable(29, bridge, updated));
      }
    }

    // Level 3 is Log.DEBUG.
    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
      Log.d("FirebaseCrashlytics", "Updated Crashlytics Rollout State", null);
    }
  }
}
