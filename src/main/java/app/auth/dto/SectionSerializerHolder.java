/*
 * Returns the static RefreshDTOSerializer.INSTANCE object as a KSerializer on every call.
 */
package app.auth.dto;

import kotlinx.serialization.KSerializer;

public final class SectionSerializerHolder {
    public final KSerializer serializer() {
        return RefreshDTOSerializer.INSTANCE;
    }
}
