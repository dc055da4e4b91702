/*
 * A singleton navigation event with no fields. Every WebDialogState is equal to every other, and
 * all share one fixed hash code.
 */
package app.settings3;

public final class WebDialogState implements NavigationEvent {
    public static final WebDialogState INSTANCE = new WebDialogState();

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof WebDialogState;
    }

    @Override
    public final int hashCode() {
        return 1783369635;
    }

    @Override
    public final String toString() {
        // The printed name differs from the class name, so logs show DialogSubscriptionWeb.
        return "DialogSubscriptionWeb";
    }
}
