/*
 * A single shared Ktor close reason, INTERNAL_ERROR with the text "Client failure", for closing
 * sockets.
 */
package app.websocket;

import io.ktor.websocket.CloseReason;

public abstract class WebSocketCloseReasons {
    public static final io.ktor.websocket.CloseReason internalErrorReason =
            new CloseReason(CloseReason.Codes.INTERNAL_ERROR, "Client failure");
}
