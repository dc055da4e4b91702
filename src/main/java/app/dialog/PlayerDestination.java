package app.dialog;

import androidx.navigation.NavOptions;

import de.bellarex.common.R;

public final class PlayerDestination extends Route {
    /**
     * Shared instance. Its option values are passed through unchanged, and equality ignores them,
     * since any PlayerDestination equals this one.
     */
    public static final PlayerDestination instance = new PlayerDestination("exampleapp://player",
            new NavOptions(false, false, -1, false, false,
                    R.anim.player_slide_in_bottom,
                    R.anim.player_exit_stay,
                    -1,
                    R.anim.player_slide_out_bottom));

    public PlayerDestination(String path, NavOptions options) {
        super(path, options);
    }

    public String toString() {
        return "Player";
    }

    public int hashCode() {
        return -1351443360;
    }

    public boolean equals(Object other) {
        return this == other || other instanceof PlayerDestination;
    }
}
