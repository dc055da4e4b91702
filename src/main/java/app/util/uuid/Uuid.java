/*
 * An immutable 128-bit identifier held as two longs, compared by value in equals and hashCode, and
 * printed by toString as 36 characters with dashes.
 */
package app.util.uuid;

import P5.e_2;

import java.io.Serializable;

public final class Uuid implements Serializable {
    public final long mostSignificantBits;

    public final long leastSignificantBits;

    public static final Uuid NIL;

    static {
        NIL = new Uuid(0, 0);
    }

    public Uuid(long mostSignificantBits, long leastSignificantBits) {
        this.mostSignificantBits = mostSignificantBits;
        this.leastSignificantBits = leastSignificantBits;
    }

    // Writes the hex groups from the end backwards, separated by '-' (45)
    public final String toString() {
        // Dashes at indexes 8, 13, 18 and 23 split the 36 bytes into groups of 8, 4, 4, 4 and 12;
        // leastSignificantBits fills the last two groups and mostSignificantBits fills the first
        // three.
        byte[] bArr = new byte[36];
        long j = this.leastSignificantBits;
        e_2.m(j, bArr, 24, 6);
        bArr[23] = 45;
        e_2.m(j >>> 48, bArr, 19, 2);
        bArr[18] = 45;
        long j2 = this.mostSignificantBits;
        e_2.m(j2, bArr, 14, 2);
        bArr[13] = 45;
        e_2.m(j2 >>> 16, bArr, 9, 2);
        bArr[8] = 45;
        e_2.m(j2 >>> 32, bArr, 0, 4);
        return new String(bArr, If.a_2.a);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Uuid)) {
            return false;
        }
        Uuid uuid = (Uuid) obj;
        return this.mostSignificantBits == uuid.mostSignificantBits && this.leastSignificantBits == uuid.leastSignificantBits;
    }

    public final int hashCode() {
        // XORs the two halves, then folds the 64-bit result into 32 bits by XORing its high and
        // low words. Example: msb 1 and lsb 3 give j 2 and hash 2.
        long j = this.mostSignificantBits ^ this.leastSignificantBits;
        return ((int) (j >> 32)) ^ ((int) j);
    }
}
