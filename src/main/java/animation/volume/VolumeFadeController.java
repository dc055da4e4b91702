/*
 * Fades a Media3 player's volume in or out in fixed steps, the direction set by the
 * VolumeCondition subtype. The constructor derives the per-step amount from the condition's time.
 * A fade-in starts at once through update(), while a fade-out waits for a CrossFadeTask to call
 * update(). update() logs, resets volume to 0 for a fade-in, then calls step(), which reposts
 * itself through stepRunnable on a lazily created Handler until the condition holds. finish() then
 * removes pending callbacks and both listeners.
 */
package animation.volume;

import app.logging.Log2;

import app.reporting.Logger;

import media.MediaItemFactory;

import android.os.Handler;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import app.auth.dto.DependencyProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import app.flow.continuations.CrossFadeTask;

/**
 * Moves player volume one step every 250 ms until the condition is met. While the player is not
 * playing, it waits for onIsPlayingChanged instead.
 */
public final class VolumeFadeController implements Player.Listener {
  public final Player player;
  public final VolumeCondition condition;
  /**
   * Lazily created Handler that schedules the repeated steps; getValue() is cast to Handler at
   * each use.
   */
  public final Lazy handler;
  public final Runnable stepRunnable;
  /**
   * Volume change applied per step, added for a fade-in and subtracted for a fade-out.
   */
  public final float volumeStep;

  /**
   * Only set for a fade-out, so finish() must null-check it because a fade-in never creates it.
   */
  public CrossFadeTask timer;

  public VolumeFadeController(Player player, VolumeCondition condition) {
    this.player = player;
    this.condition = condition;

    long limit;
    if (condition instanceof InTimeCondition) {
      limit = ((InTimeCondition) condition).endTime;
    } else if (condition instanceof OutTimeCondition) {
      limit = ((OutTimeCondition) condition).startTime;
    } else {
      // Any VolumeCondition subtype other than the two fade targets fails construction here.
      throw new NoWhenBranchMatchedException();
    }

    // Long division drops the remainder first: limit 3000 or 3100 gives 12 steps and a step of
    // 1/12 ≈ 0.083; a limit under 250 gives 0 steps, so volumeStep becomes Infinity.
    final float stepCount = (float) (limit / 250L);
    this.volumeStep = 1.0F / stepCount;

    this.handler = LazyKt.lazy(new DependencyProvider(20));
    // Built once so the same Runnable instance can later be matched by removeCallbacks.
    this.stepRunnable = () -> step(volumeStep);

    if (condition instanceof InTimeCondition) {
      this.update();
    } else if (condition instanceof OutTimeCondition) {
      OutTimeCondition casted = (OutTimeCondition) condition;
      // When the timer fires, update() starts the fade-out; Unit is returned to fit the Kotlin
      // function type.
      this.timer = new CrossFadeTask(player, casted.startTime, p -> {
        update();
        return Unit.INSTANCE;
      });
    } else {
      throw new NoWhenBranchMatchedException();
    }
  }

  @Override
  public final void onIsPlayingChanged(boolean isPlaying) {
    if (isPlaying) {
      ((Handler) handler.getValue()).removeCallbacks(stepRunnable);
      step(volumeStep);
    }
  }

  public final void finish() {
    Log2.INSTANCE.getLogger().debug("finish()");

    CrossFadeTask timer = this.timer;
    if (timer != null) {
      // Clears the timer's own callbacks and listener so a fade-out that has not started yet
      // cannot begin after finish().
      timer.getHandler().removeCallbacksAndMessages(null);
      timer.getPlayer().removeListener(timer);
    }
    Handler looper = (Handler) handler.getValue();
    // Removes every posted stepRunnable so no further steps run.
    looper.removeCallbacksAndMessages(null);

    // Unregistering stops onIsPlayingChanged from restarting steps after the fade ended.
    player.removeListener(this);
  }

  public final void update() {
    Logger logger = Log2.INSTANCE.getLogger();
    Player player = this.player;
    MediaItem item = player.getCurrentMediaItem();
    String itemDescription;
    if (item == null) {
      itemDescription = null;
    } else {
      itemDescription = MediaItemFactory.describe(item);
    }
    VolumeCondition condition = this.condition;
    logger.log("start() " + condition + " for " + itemDescription);

    if (condition instanceof InTimeCondition) {
      // A fade-in always starts from silence, whatever the volume was before.
      player.setVolume(0.0F);
    }
    // The first step runs immediately; later ones follow every 250 ms.
    step(volumeStep);
  }

  public final void step(float step) {
    Logger logger = Log2.INSTANCE.getLogger();
    Player player = this.player;

    float currentVolume = player.getVolume();
    MediaItem item = player.getCurrentMediaItem();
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
        // Steps build on the player's live volume, so with limit 3000 a fade-in from 0 needs about
        // 12 steps, roughly 3 seconds.
        float data = player.getVolume() + step;
        player.setVolume(data);
      } else if (condition instanceof OutTimeCondition) {
        float data = player.getVolume() - step;
        player.setVolume(data);
      } else {
        throw new NoWhenBranchMatchedException();
      }
      // Tested against the volume the player reports after setVolume, not the computed value.
      if (condition.isSatisfied(player.getVolume())) {
        finish();
      } else {
        Handler handler = (Handler) this.handler.getValue();
        Runnable stepRunnable = this.stepRunnable;
        // The next step is scheduled only while the condition is unmet.
        handler.postDelayed(stepRunnable, 250L);
      }
    } else {
      // Stops polling while paused; onIsPlayingChanged restarts the steps. Removing first keeps
      // the listener registered once.
      player.removeListener(this);
      player.addListener(this);
    }
  }
}
