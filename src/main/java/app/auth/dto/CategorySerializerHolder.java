/*
 * Returns the static RegisterRequestDtoSerializer.serializer field as a KSerializer on every call.
 */
package app.auth.dto;

import kotlinx.serialization.KSerializer;

public final class CategorySerializerHolder {
    public final KSerializer serializer() {
        return RegisterRequestDtoSerializer.serializer;
    }
}
