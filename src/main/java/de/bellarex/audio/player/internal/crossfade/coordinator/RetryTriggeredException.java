package de.bellarex.audio.player.internal.crossfade.coordinator;

import androidx.media3.common.PlaybackException;

import playback.MediaItemHolder;

public final class RetryTriggeredException extends PlaybackException {
  public final MediaItemHolder queue;

  public RetryTriggeredException(MediaItemHolder queue) {
    // It has no message, and code 1000002 keeps it apart from QueueEndedException's 1000001.
    super(null, 1000002);
    this.queue = queue;
  }
}
