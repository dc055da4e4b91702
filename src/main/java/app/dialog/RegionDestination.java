/*
 * Dialog-container destination whose path suffix and options come from the caller; equality
 * ignores both, so all instances are equal and hash to 0.
 */
package app.dialog;

import androidx.navigation.NavOptions;

public final class RegionDestination extends Destination {
    public RegionDestination(String path, NavOptions options) {
        super(path, options);
    }

    public String toString() {
        return "Region(options=null)";
    }

    public int hashCode() {
        return 0;
    }

    public boolean equals(Object other) {
        return this == other || other instanceof RegionDestination;
    }
}
