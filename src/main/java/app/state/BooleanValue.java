/*
 * Immutable l_2 subclass that carries one boolean flag set at construction.
 */
package app.state;

import ng.l_2;

public final class BooleanValue extends l_2 {
    public final boolean enabled;

    public BooleanValue(boolean enabled) {
        this.enabled = enabled;
    }
}
