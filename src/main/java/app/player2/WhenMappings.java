/*
 * At class load, builds one int table with a slot per PlayerStatus constant; every slot starts at
 * 0.
 */
package app.player2;

import state.PlayerStatus;

// Maps player status constants to switch case labels.
public abstract class WhenMappings {
    public static final int[] $SwitchMap$state$PlayerStatus;

    static {
        int[] mapping = new int[PlayerStatus.values().length];
        // The catch lets the class still load if IDLE is absent at runtime; the slot then keeps
        // its default 0.
        try {
            PlayerStatus idle = PlayerStatus.IDLE;
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$state$PlayerStatus = mapping;
    }
}
