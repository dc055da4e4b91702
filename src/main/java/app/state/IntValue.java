/*
 * Immutable l_2 subclass that carries a single int count set at construction.
 */
package app.state;

import ng.l_2;

public final class IntValue extends l_2 {
    public final int count;

    public IntValue(int count) {
        this.count = count;
    }
}
