/*
 * Shared PlaybackException singleton with error code 1000003 and no message or cause; the private
 * constructor makes INSTANCE the only one.
 */
package de.bellarex.audio.player.internal.crossfade.coordinator;

import androidx.media3.common.PlaybackException;

public final class CriticalOnDemandError extends PlaybackException {
  public static final CriticalOnDemandError INSTANCE = new CriticalOnDemandError();

  private CriticalOnDemandError() {
    super(null, null, 1000003);
  }
}
