/*
 * Returns the serializer held in LazySerializableModel's shared cachedSerializer field, cast to
 * KSerializer.
 */
package app.serial.models;

import kotlinx.serialization.KSerializer;

public final class LazySerializerHolder {
    public final KSerializer serializer() {
        return (KSerializer) ((nf.g_2) LazySerializableModel.cachedSerializer).getValue();
    }
}
