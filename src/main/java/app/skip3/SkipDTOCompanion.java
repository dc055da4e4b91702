/*
 * Gives callers the serializer for SkipDTO, which is the shared SkipDTOSerializer instance.
 */
package app.skip3;

import kotlinx.serialization.KSerializer;

public final class SkipDTOCompanion {
    public final KSerializer serializer() {
        return SkipDTOSerializer.INSTANCE;
    }
}
