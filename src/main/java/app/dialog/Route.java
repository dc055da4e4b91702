package app.dialog;

import android.net.Uri;

import app.lambda.DestinationOptions;

public abstract class Route {
    public final DestinationOptions options;
    public final Uri uri;

    public Route(String uriStr, DestinationOptions options) {
        this.options = options;
        // The string is parsed once here, and the uri field is never reassigned.
        this.uri = Uri.parse(uriStr);
    }
}
