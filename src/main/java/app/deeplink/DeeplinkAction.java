/*
 * Contract for objects that modify a given Intent and return the resulting Intent.
 */
package app.deeplink;

import android.content.Intent;

public interface DeeplinkAction {

    Intent apply(Intent intent);
}
