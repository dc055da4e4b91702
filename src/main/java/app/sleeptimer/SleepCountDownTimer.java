package app.sleeptimer;

import Of.i0_2;

import analytics.AnalyticsTracker;
import analytics.SleeptimerEvent;
import app.log.Logger;
import app.media.browse.ServiceSupplier;
import app.player3.MediaPlaylistController;
import android.os.CountDownTimer;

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
        SleepTimeState previous = sleepSource.state;
        // Publishes the state held so far, then stores the new remaining time
        i0_2 stateFlow = sleepSource.stateFlow;
        stateFlow.i(null, previous);
        // The flow gets this new state only on the next tick or on reset.
        sleepSource.state = new SleepTimeState(true, millisUntilFinished);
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
        session.dispatcher.track(event);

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
            player.control.pause();
        } else {
            Logger.logger.warn("Player null");
        }

        /**
         * Notify that the timer has finished
         */
        ServiceSupplier onTimerFinished = sleepSource.onTimerFinished;
        // Runs last and only if a callback was set; a null callback is skipped without logging.
        if (onTimerFinished != null) {
            onTimerFinished.invoke();
        }

    }
}
