/*
 * Immutable holder tying a Destination to a LabelProvider and an int title resource, as
 * InjectableFragment builds for registration.
 */
package app.dialog;

public final class NavEntry {
    public final Destination destination;
    public final LabelProvider labelProvider;
    public final int titleRes;

    public NavEntry(Destination destination, LabelProvider labelProvider, int titleRes) {
        this.destination = destination;
        this.labelProvider = labelProvider;
        this.titleRes = titleRes;
    }
}
