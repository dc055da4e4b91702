/*
 * Immutable wrapper around a single int value fixed at construction.
 */
package app.state;

public final class Index {
    public final int value;

    public Index(int value) {
        this.value = value;
    }
}
