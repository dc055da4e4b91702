/*
 * PlaybackException with code 1000001 and no message or cause, carrying the MediaItem passed to
 * its constructor.
 */
package de.bellarex.audio.player.internal.crossfade.coordinator;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;

public final class QueueEndedException extends PlaybackException {
  public final MediaItem queue;

  public QueueEndedException(MediaItem queue) {
    super(null, null, 1000001);
    this.queue = queue;
  }
}
