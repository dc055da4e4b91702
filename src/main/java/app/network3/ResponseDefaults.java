/*
 * A ResponseSettings with no members of its own, plus one static companion instance.
 */
package app.network3;

public final class ResponseDefaults implements ResponseSettings {
    public static final ResponseDefaultsCompanion Companion = new ResponseDefaultsCompanion();
}
