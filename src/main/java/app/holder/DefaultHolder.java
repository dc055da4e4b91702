/*
 * INSTANCE is a single shared HolderResult with no state.
 */
package app.holder;

public final class DefaultHolder implements HolderResult {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
