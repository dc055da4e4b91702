/*
 * Payment dialog destination carrying one flag, selectAdFree, both in its URI path and as the
 * default of the select_ad_free navigation argument; equality and hashing use only that flag.
 */
package app.dialog;

import androidx.navigation.NavArgument;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class PaymentDestination extends Destination {
    public final boolean selectAdFree;

    // Bit 0 of emptyPath selects the default value false for selectAdFree.
    public PaymentDestination(int emptyPath, boolean defaultValue) {
        super(".payment/" + ((emptyPath & 1) != 0 ? false : defaultValue), null);
        this.selectAdFree = (emptyPath & 1) != 0 ? false : defaultValue;
    }

    @Override
    public Map getArguments() {
        // Builds a new one-entry map on each call instead of returning the inherited empty
        // defaultArguments.
        NavArgument argument = new NavArgument.Builder().setDefaultValue(this.selectAdFree).build();
        return MapsKt.mapOf(new Pair("select_ad_free", argument));
    }

    public String toString() {
        return "Payment(selectAdFree=" + selectAdFree +
                ", options=null)";
    }

    @Override
    public int hashCode() {
        // Worked values: true hashes to 1231 * 31 = 38161, false to 1237 * 31 = 38347.
        return Boolean.hashCode(selectAdFree) * 31;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof PaymentDestination) && this.selectAdFree == ((PaymentDestination) other).selectAdFree;
        }
        return true;
    }
}
