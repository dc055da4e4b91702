/*
 * Dialog-container destination built from a caller-given path suffix and options; all instances
 * are equal and hash to 0, whatever path or options they carry.
 */
package app.dialog;

import androidx.navigation.NavOptions;

public final class OneClickCancelDestination extends Destination {
    public OneClickCancelDestination(String path, NavOptions options) {
        super(path, options);
    }

    public String toString() {
        return "OneClickCancel(options=null)";
    }

    public int hashCode() {
        return 0;
    }

    public boolean equals(Object other) {
        return this == other || other instanceof OneClickCancelDestination;
    }
}
