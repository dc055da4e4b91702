/*
 * Checked Throwable carrying a message, the ClientRequestException that caused it, and an
 * ErrorResponse in kind.
 */
package app.network.error;

import io.ktor.client.plugins.ClientRequestException;

public final class NetworkErrorException extends Throwable {

    public final ClientRequestException cause;
    public final String message;
    public final ErrorResponse kind;

    public NetworkErrorException(
            String message,
            ClientRequestException cause,
            ErrorResponse error) {
        super(cause);
        this.message = message;
        this.cause = cause;
        this.kind = error;
    }

    @Override
    public final Throwable getCause() {
        return cause;
    }

    /**
     * Returns the stored message, not the cause text that super(cause) would otherwise supply.
     */
    @Override
    public final String getMessage() {
        return message;
    }
}
