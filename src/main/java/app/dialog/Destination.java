package app.dialog;

import kotlin.collections.MapsKt;
import androidx.navigation.NavOptions;

import java.util.Map;

public abstract class Destination extends Route {
    public final Map defaultArguments = MapsKt.emptyMap();

    // Bit 0 of the mask selects an empty path instead of ".error".
    public Destination(int mask) {
        // Mask 1 gives the bare container URI; mask 0 gives the ".error" path.
        this((mask & 1) != 0 ? "" : ".error", null);
    }

    public Destination(String path, NavOptions options) {
        super("exampleapp://dialog_container" + path, options);
    }

    public Map getArguments() {
        return this.defaultArguments;
    }
}
