/*
 * Dialog-container destination whose path suffix and options come from the caller; equality
 * ignores both, so any two instances are equal and hash to 0.
 */
package app.dialog;

import androidx.navigation.NavOptions;

public final class PasswordDestination extends Destination {
    public PasswordDestination(String path, NavOptions options) {
        super(path, options);
    }

    public String toString() {
        return "Password(options=null)";
    }

    public int hashCode() {
        return 0;
    }

    public boolean equals(Object other) {
        return this == other || other instanceof PasswordDestination;
    }
}
