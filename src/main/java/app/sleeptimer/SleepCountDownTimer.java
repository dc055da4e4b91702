package app.sleeptimer;

import kotlinx.coroutines.flow.MutableStateFlow;

import analytics.AnalyticsTracker;
import analytics.SleeptimerEvent;
import timber.log.Timber;
import app.player3.MediaPlaylistController;
import android.os.CountDownTimer;
import kotlin.jvm.functions.Function0;

/**
 * This class is providing states of count down of the sleep timer. When the sleep timer
 * finished it will track the analytics event {@link SleeptimerEvent}, reset the timer, pause the player
 * and call the finish callback.
 */
public final class SleepCountDownTimer extends CountDownTimer {

    public final SleepTimerController owner;

    /**
     * @param millisInFuture How long sleep timer will count down
     * @param owner Owner of this SleepCountDownTimer
     */
    public SleepCountDownTimer(long millisInFuture, SleepTimerController owner) {
        // Ticks every 1000 ms until millisInFuture has elapsed, then onFinish runs.
        super(millisInFuture, 1000L);

        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        SleepTimerController sleepSource = this.owner;
        // Stores the new remaining time, then publishes it
        sleepSource.state = new SleepTimeState(true, millisUntilFinished);
        MutableStateFlow stateFlow = sleepSource.stateFlow;
        stateFlow.setValue(sleepSource.state);
    }

    @Override
    public void onFinish() {
        SleepTimerController sleepSource = this.owner;

        /**
         * When the sleep timer finished track the analytics event about this
         */
        AnalyticsTracker session = sleepSource.session;
        SleeptimerEvent event = new SleeptimerEvent("sleeptimer_triggered", 0L);
        // Tracked before reset, so the event is sent even if the steps after it fail.
        session.track(event);

        /**
         * Reset sleep timer states
         */
        sleepSource.reset();

        /**
         * Try to pause the player, otherwise log the failure
         */
        MediaPlaylistController player = sleepSource.player;
        // Pausing comes after reset, so by now the countdown is cancelled, the wake lock released
        // and the default state published.
        if (player != null) {
            player.controller.pause();
        } else {
            Timber.w("Player null");
        }

        /**
         * Notify that the timer has finished
         */
        Function0 onTimerFinished = sleepSource.onTimerFinished;
        // Runs last and only if a callback was set; a null callback is skipped without logging.
        if (onTimerFinished != null) {
            onTimerFinished.invoke();
        }

    }
}
