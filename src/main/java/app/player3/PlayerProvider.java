package app.player3;

import p2.W_2;

/**
 * Supplies the player; PlayerHolder returns the same instance each time.
 */
public interface PlayerProvider {
    W_2 getPlayer();
}
