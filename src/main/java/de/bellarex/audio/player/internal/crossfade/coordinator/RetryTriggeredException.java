/*
 * PlaybackException with code 1000002 and no message or cause, carrying the MediaItem passed to
 * its constructor.
 */
package de.bellarex.audio.player.internal.crossfade.coordinator;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;

public final class RetryTriggeredException extends PlaybackException {
  public final MediaItem queue;

  public RetryTriggeredException(MediaItem queue) {
    super(null, null, 1000002);
    this.queue = queue;
  }
}
