/*
 * Returns the static RegisterResponseDtoSerializer.serializer field as a KSerializer on every
 * call.
 */
package app.auth.dto;

import kotlinx.serialization.KSerializer;

public final class StationSerializerHolder {
    public final KSerializer serializer() {
        return RegisterResponseDtoSerializer.serializer;
    }
}
