/*
 * A stateless singleton with no members, reached through INSTANCE.
 */
package app.playback;

public final class SkipEventHolder {
    public static final SkipEventHolder INSTANCE = new SkipEventHolder();
}
