/*
 * A Runnable that defers one call: run passes the stored RolloutState to the stored
 * RolloutStateUpdater's updateRolloutState. Every kind value, 0 or any other, takes this same
 * path, so kind has no effect on what runs.
 */
package app.task;

import crashlytics.session.RolloutStateUpdater;

import rollouts.RolloutState;

public final class DelegatingRunnable implements Runnable {
    public final int kind;
    public final RolloutStateUpdater target;
    public final RolloutState argument;

    public DelegatingRunnable(RolloutStateUpdater rolloutStateUpdater, RolloutState rolloutState, int i) {
        this.kind = i;
        this.target = rolloutStateUpdater;
        this.argument = rolloutState;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            default:
                RolloutStateUpdater rolloutStateUpdater = target;
                RolloutState rolloutState = argument;
                rolloutStateUpdater.updateRolloutState(rolloutState);
                break;
        }
    }
}
