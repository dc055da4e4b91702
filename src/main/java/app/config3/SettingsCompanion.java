/*
 * Returns the shared MetadataDTOSerializer instance as the serializer on every call.
 */
package app.config3;

import kotlinx.serialization.KSerializer;

public final class SettingsCompanion {

    public final KSerializer serializer() {
        return MetadataDTOSerializer.INSTANCE;
    }
}
