/*
 * Converts an integer code to a RestrictionType: 0, 1 and 2 map to NOT_ALLOWED, REQUIRE_CONSENT
 * and REQUIRE_LI.
 */
package app.consent4;

import com.google.android.gms.internal.play_billing.b1_2;

public final class RestrictionTypeMapper {
    public static RestrictionType fromValue(int value) {
        try {
            if (value == 0) {
                return RestrictionType.NOT_ALLOWED;
            }
            if (value == 1) {
                return RestrictionType.REQUIRE_CONSENT;
            }
            if (value == 2) {
                return RestrictionType.REQUIRE_LI;
            }
            // Any other code, such as 3 or -1, reaches this Throwable. The catch below rethrows it
            // as is through rethrowUnchecked, so callers get it without a throws clause.
            throw new Throwable(b1_2.j(value, "Invalid Value for RestrictionType: "));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
