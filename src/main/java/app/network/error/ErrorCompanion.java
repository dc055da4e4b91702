/*
 * Returns ErrorResponseSerializer.INSTANCE as the KSerializer on every call.
 */
package app.network.error;

import kotlinx.serialization.KSerializer;

public final class ErrorCompanion {
    public final KSerializer serializer() {
        return ErrorResponseSerializer.INSTANCE;
    }
}
