/*
 * Shared AccountCallbacks implementation that declares no members of its own.
 */
package settings.account;

public final class NullAccountCallbacks implements AccountCallbacks {
    public static final NullAccountCallbacks instance = new NullAccountCallbacks();
}
