/*
 * Gives callers a media3 Player; PlayerHolder returns its ExoPlayer through it.
 */
package app.player3;

import androidx.media3.common.Player;

public interface PlayerProvider {
    Player getPlayer();
}
