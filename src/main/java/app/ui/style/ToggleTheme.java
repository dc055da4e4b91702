/*
 * Immutable set of six int values for a toggle control, active, inactive and disabled for both
 * background and icon, plus four shared state-set arrays covering each enabled and checked
 * combination. equals, hashCode and toString all walk the six ints in declared order, so a new
 * field must be added to all three to keep them consistent. Companion is built once when the class
 * loads.
 */
package app.ui.style;

import com.google.android.gms.internal.play_billing.b1_2;

import app.util.HashUtils;

public final class ToggleTheme {
    public static final ToggleThemeCompanion Companion = new ToggleThemeCompanion();

    public final int activeBackground;
    public final int inactiveBackground;
    public final int disabledBackground;
    public final int activeIcon;
    public final int inactiveIcon;
    public final int disabledIcon;

    // Raw values of android.R.attr.state_enabled and android.R.attr.state_checked, negated for "not".
    public static final int[] stateDisabledUnchecked = { -16842910, -16842912 };
    /**
     * Each array lists the enabled state first and the checked state second; together the four
     * arrays cover every combination of the two states.
     */
    public static final int[] stateDisabledChecked = { -16842910, 16842912 };
    public static final int[] stateEnabledChecked = { 16842910, 16842912 };
    public static final int[] stateEnabledUnchecked = { 16842910, -16842912 };

    public ToggleTheme(int activeBackground, int inactiveBackground, int disabledBackground,
                       int activeIcon, int inactiveIcon, int disabledIcon) {
        this.activeBackground = activeBackground;
        this.inactiveBackground = inactiveBackground;
        this.disabledBackground = disabledBackground;
        this.activeIcon = activeIcon;
        this.inactiveIcon = inactiveIcon;
        this.disabledIcon = disabledIcon;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ToggleTheme)) {
            return false;
        }
        ToggleTheme other = (ToggleTheme) o;
        // Plain int equality on all six fields, returning false at the first mismatch.
        if (this.activeBackground != other.activeBackground) {
            return false;
        }
        if (inactiveBackground != other.inactiveBackground) {
            return false;
        }
        if (disabledBackground != other.disabledBackground) {
            return false;
        }
        if (activeIcon != other.activeIcon) {
            return false;
        }
        if (inactiveIcon != other.inactiveIcon) {
            return false;
        }
        if (disabledIcon != other.disabledIcon) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode is the value itself, so an activeBackground of 1 starts the chain at
        // 31; each later field is folded in through HashUtils.combineHash with multiplier 31, and
        // disabledIcon is added last.
        int hash = Integer.hashCode(activeBackground) * 31;
        int hash1 = HashUtils.combineHash(this.inactiveBackground, hash, 31);
        int hash2 = HashUtils.combineHash(disabledBackground, hash1, 31);
        int hash3 = HashUtils.combineHash(activeIcon, hash2, 31);
        int hash4 = HashUtils.combineHash(inactiveIcon, hash3, 31);
        return Integer.hashCode(disabledIcon) + hash4;
    }

    @Override
    public final String toString() {
        // Output begins "UCToggleTheme(activeBackground=" and lists the fields in declared order;
        // the last call receives disabledIcon and the closing ')'.
        StringBuilder builder = new StringBuilder("UCToggleTheme(activeBackground=");
        builder.append(activeBackground);
        builder.append(", inactiveBackground=");
        builder.append(inactiveBackground);
        builder.append(", disabledBackground=");
        builder.append(disabledBackground);
        builder.append(", activeIcon=");
        builder.append(activeIcon);
        builder.append(", inactiveIcon=");
        builder.append(inactiveIcon);
        builder.append(", disabledIcon=");
        return b1_2.o(builder, disabledIcon, ')');
    }
}
