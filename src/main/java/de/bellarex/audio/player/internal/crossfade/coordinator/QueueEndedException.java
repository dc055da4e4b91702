package de.bellarex.audio.player.internal.crossfade.coordinator;

import androidx.media3.common.PlaybackException;

import playback.MediaItemHolder;

public final class QueueEndedException extends PlaybackException {
  public final MediaItemHolder queue;

  public QueueEndedException(MediaItemHolder queue) {
    // It has no message, and code 1000001 keeps it apart from RetryTriggeredException's 1000002.
    super(null, 1000001);
    this.queue = queue;
  }
}
