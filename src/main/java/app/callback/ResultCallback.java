/*
 * Single-method interface through which a CallbackResult is handed to a listener.
 */
package app.callback;

import app.result.CallbackResult;

public interface ResultCallback {
    void onResult(CallbackResult result);
}
