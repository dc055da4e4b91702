/*
 * Immutable l_2 subclass that carries one Index, stored as given and possibly null.
 */
package app.state;

import ng.l_2;

public final class IndexValue extends l_2 {
    public final Index position;

    public IndexValue(Index position) {
        this.position = position;
    }
}
