/*
 * Exposes the static serializer held by FavoriteResponseDTOSerializer through an instance method.
 */
package app.model;

import kotlinx.serialization.KSerializer;

public final class SerializerAccess {
    public final KSerializer serializer() {
        return FavoriteResponseDTOSerializer.serializer;
    }
}
