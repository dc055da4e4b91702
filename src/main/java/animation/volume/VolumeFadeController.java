package animation.volume;

import logs.Log2;

import logs.Logger2;

import media.MediaItemFactory;

import android.os.Handler;

import app.auth.dto.DependencyProvider;

import app.player.ViewCallback;

import app.tasks.FatalExceptions;

import steps.StepRunnable;

import kotlin.NoWhenBranchMatchedException;

import lang.Lazy;

import playback.MediaItemHolder;

import playback.PlayerAware;

import fade.CrossFadeTask;

import controller.PlayerController;

/**
 * Moves player volume one step every 250 ms until the condition is met. While the player is not
 * playing, it waits for onPlayerReady instead.
 */
public final class VolumeFadeController implements PlayerAware {
  public final PlayerController player;
  public final VolumeCondition condition;
  public final Lazy handler;
  public final StepRunnable stepRunnable;
  public final float volumeStep;

  public CrossFadeTask timer;

  public VolumeFadeController(PlayerController player, VolumeCondition condition) {
    this.player = player;
    this.condition = condition;

    long limit;
    if (condition instanceof InTimeCondition) {
      limit = ((InTimeCondition) condition).endTime;
    } else if (condition instanceof OutTimeCondition) {
      limit = ((OutTimeCondition) condition).startTime;
    } else {
      throw new NoWhenBranchMatchedException();
    }

    // Integer division gives the step count. For example, 3000 ms gives 12 steps of about 0.083,
    // and 1100 ms truncates to 4. A limit under 250 gives 0 steps, which makes volumeStep
    // infinite.
    final float stepCount = (float) (limit / 250L);
    this.volumeStep = 1.0F / stepCount;

    this.handler = FatalExceptions.lazy(new DependencyProvider(20));
    this.stepRunnable = new StepRunnable(this, 12);

    // A fade-in starts at once. A fade-out passes its start time and a callback to a CrossFadeTask
    // instead.
    if (condition instanceof InTimeCondition) {
      this.start2();
    } else if (condition instanceof OutTimeCondition) {
      OutTimeCondition casted = (OutTimeCondition) condition;
      ViewCallback callback = new ViewCallback(this, 24);
      this.timer = new CrossFadeTask(player, casted.startTime, callback);
    } else {
      throw new NoWhenBranchMatchedException();
    }
  }

  @Override
  public final void onPlayerReady(boolean ready) {
    if (ready) {
      step2(volumeStep);
    }
  }

  /**
   * Cancels the cross-fade task's posts and registration, then every pending step, and then this
   * listener.
   */
  public final void finish2() {
    Log2.logger.debug("finish()");

    CrossFadeTask timer = this.timer;
    if (timer != null) {
      timer.handler.removeCallbacksAndMessages(null);
      timer.player.unregister(timer);
    }
    Handler looper = (Handler) handler.getValue();
    looper.removeCallbacksAndMessages(null);

    player.unregister(this);
  }

  public final void start2() {
    Logger2 logger = Log2.logger;
    PlayerController player = this.player;
    MediaItemHolder item = player.currentItem();
    String itemDescription;
    if (item == null) {
      itemDescription = null;
    } else {
      itemDescription = MediaItemFactory.describe(item);
    }
    VolumeCondition condition = this.condition;
    logger.info("start() " + condition + " for " + itemDescription);

    if (condition instanceof InTimeCondition) {
      // A fade-in always begins from silence, whatever the current volume.
      player.setVolume(0.0F);
    }
    step2(volumeStep);
  }

  /**
   * Adjusts the volume by one step while the player is playing. It finishes once the threshold is
   * met, or else reposts itself in 250 ms.
   */
  public final void step2(float step) {
    Logger2 logger = Log2.logger;
    PlayerController player = this.player;
    player.refreshVolume();

    float currentVolume = player.volume;
    MediaItemHolder item = player.currentItem();
    String itemDescription;
    if (item == null) {
      itemDescription = null;
    } else {
      itemDescription = MediaItemFactory.describe(item);
    }
    VolumeCondition condition = this.condition;
    logger.debug("step(" + step + ") | " + condition + " | currentVolume: " + currentVolume + " -> " + itemDescription);

    if (player.isPlaying()) {
      if (condition instanceof InTimeCondition) {
        player.refreshVolume();
        float data = player.volume + step;
        player.setVolume(data);
      } else if (condition instanceof OutTimeCondition) {
        player.refreshVolume();
        float data = player.volume - step;
        player.setVolume(data);
      } else {
        throw new NoWhenBranchMatchedException();
      }
      player.refreshVolume();
      // The test is a comparison rather than equality, so an overshooting step still ends the
      // fade.
      if (condition.isSatisfied(player.volume)) {
        finish2();
      } else {
        Handler handler = (Handler) this.handler.getValue();
        StepRunnable stepRunnable = this.stepRunnable;
        handler.postDelayed(stepRunnable, 250L);
      }
    } else {
      // Stops polling while paused; onPlayerReady restarts the steps.
      player.awareRegistry.register(this);
    }
  }
}
