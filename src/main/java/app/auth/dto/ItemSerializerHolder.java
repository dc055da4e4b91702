/*
 * Returns the static UserProfileDTOSerializer.INSTANCE object as a KSerializer on every call.
 */
package app.auth.dto;

import kotlinx.serialization.KSerializer;

public final class ItemSerializerHolder {
    public final KSerializer serializer() {
        return UserProfileDTOSerializer.INSTANCE;
    }
}
