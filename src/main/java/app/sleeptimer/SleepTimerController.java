package app.sleeptimer;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import analytics.AnalyticsTracker;
import app.listener.Callback2;
import app.listener.MediaSessionController;
import app.player3.MediaPlaylistController;
import android.os.PowerManager;
import kotlin.jvm.functions.Function0;

/**
 * Controlling sleep timer function.
 * This class will manage sleep timer state, and sleep timer count down.
 * reset() cancels the count down and publishes the default state.
 * It registers itself on the media session controller to receive the player instance,
 * which the sleep timer pauses when it finishes.
 */
public final class SleepTimerController implements Callback2 {
    public final AnalyticsTracker session;

    public MediaPlaylistController player;

    public Function0 onTimerFinished;

    public SleepTimeState state;

    public final MutableStateFlow stateFlow;

    public SleepCountDownTimer timer;

    public final MutableStateFlow publicStateFlow;

    public PowerManager.WakeLock wakeLock;

    /** The alarm sound, if one plays; the media session service releases it on destroy. */
    public AlarmSound alarmSound;

    public final MediaSessionController registry;

    public SleepTimerController(MediaSessionController registry, AnalyticsTracker session) {
        this.registry = registry;
        this.session = session;

        // Starts unset with zero time, the same default that reset restores.
        this.state = new SleepTimeState(false, 0L);

        this.stateFlow = StateFlowKt.MutableStateFlow(this.state);
        // Both fields refer to one flow object.
        this.publicStateFlow = this.stateFlow;
        // Until onEvent delivers a player, player stays null and onFinish only logs instead of
        // pausing.
        registry.whenConnected(this);
    }

    @Override
    public void onEvent(MediaPlaylistController mediaPlaylistController) {
        // Replaces any earlier player; onFinish pauses the one set last.
        this.player = mediaPlaylistController;
    }

    /**
     * Reset the sleep timer timer and states
     */
    public void reset() {
        // If we have an existing timer, cancel it
        if (this.timer != null) {
            this.timer.cancel();
            // Cleared so a second reset does not cancel the same timer again.
            this.timer = null;
        }

        // Reset sleep timer state to default
        this.state = new SleepTimeState(false, 0L);

        // Release any WakeLock we may be holding
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            // isHeld is checked first because releasing a wake lock that is not held throws.
            this.wakeLock.release();
        }
        // Dropped even when not held, so the next reset has nothing to release.
        this.wakeLock = null;

        // Finally update the stateFlow itself
        SleepTimeState it = this.state;
        MutableStateFlow flow = this.stateFlow;
        // Published last, after the timer and wake lock are cleared.
        flow.setValue(it);
    }
}
