package app.dialog;

import app.collections.EmptyMap;
import app.lambda.DestinationOptions;

import java.util.Map;

public abstract class Destination extends Route {
    public final EmptyMap defaultArguments = EmptyMap.INSTANCE;

    // Bit 0 of the mask selects an empty path instead of ".error".
    public Destination(int mask) {
        // Mask 1 gives the bare container URI; mask 0 gives the ".error" path.
        this((mask & 1) != 0 ? "" : ".error", null);
    }

    public Destination(String path, DestinationOptions options) {
        super("exampleapp://dialog_container" + path, options);
    }

    public Map getArguments() {
        return this.defaultArguments;
    }
}
