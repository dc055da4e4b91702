/*
 * Always returns the single shared ModelSerializer instance.
 */
package app.serial.models;

import kotlinx.serialization.KSerializer;

public final class SerializerProvider {
    public final KSerializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
