/*
 * Returns the shared ExtraDataDTOSerializer instance as the serializer on every call.
 */
package app.config3;

import kotlinx.serialization.KSerializer;

public final class TypeCompanion {

    public final KSerializer serializer() {
        return ExtraDataDTOSerializer.INSTANCE;
    }
}
