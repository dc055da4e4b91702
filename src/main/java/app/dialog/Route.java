/*
 * Base for the routes: holds optional NavOptions and the URI parsed once, at construction, from
 * the given string.
 */
package app.dialog;

import android.net.Uri;

import androidx.navigation.NavOptions;

public abstract class Route {
    public final NavOptions options;
    public final Uri uri;

    public Route(String uriStr) {
        this(uriStr, null);
    }

    public Route(String uriStr, NavOptions options) {
        this.options = options;
        this.uri = Uri.parse(uriStr);
    }
}
