/*
 * A serializable value holds an available skip count and a waiting time. Equality and hashing
 * cover both fields. The constructor used by the serializer takes a bit mask of the fields that
 * were seen, and it throws a missing-field exception unless both low bits are set.
 */
package app.skip3;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class SkipDTO {
    public static final SkipDTOCompanion Companion = new SkipDTOCompanion();
    public final int availableSkips;
    public final long waitingTime;

    // Used by the serializer; fails when one of the two required fields was not present.
    public SkipDTO(int seenFields, int availableSkips, long waitingTime) {
        // Bit 0 stands for availableSkips and bit 1 for waitingTime; a mask of 1 gives 1 & 3 = 1,
        // not 3, so it throws.
        if (3 != (seenFields & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 3, SkipDTOSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.availableSkips = availableSkips;
        this.waitingTime = waitingTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkipDTO)) {
            return false;
        }
        SkipDTO skipDTO = (SkipDTO) obj;
        return this.availableSkips == skipDTO.availableSkips && this.waitingTime == skipDTO.waitingTime;
    }

    @Override
    public final int hashCode() {
        // The hash is availableSkips' hash times 31 plus waitingTime's hash; for example, 2 skips
        // and 10 give 2 * 31 + 10 = 72.
        return Long.hashCode(this.waitingTime) + (Integer.hashCode(this.availableSkips) * 31);
    }

    @Override
    public final String toString() {
        return "SkipDTO(availableSkips=" + this.availableSkips + ", waitingTime=" + this.waitingTime + ")";
    }
}
