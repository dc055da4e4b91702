/*
 * Immutable l_2 subclass holding a boxed Long timestamp, which may be null.
 */
package app.state;

import ng.l_2;

public final class LongValue extends l_2 {
    public final Long timestamp;

    public LongValue(Long timestamp) {
        this.timestamp = timestamp;
    }
}
