/*
 * Returns the shared StationDTOSerializer object as the KSerializer on every serializer() call.
 */
package app.serial;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider {
    public final KSerializer serializer() {
        return StationDTOSerializer.INSTANCE;
    }
}
