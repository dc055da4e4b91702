/*
 * Helpers for ripple color state lists. One builds a three-entry list from a source list with each
 * color's alpha doubled. One replaces a null list with a single color 0 and, on older platforms,
 * warns about transparent defaults. One checks a state set for enabled plus focused, pressed or
 * hovered.
 */
package app.ui.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

public abstract class RippleColors {

    public static final int[] PRESSED_STATE = {16842919};
    public static final int[] FOCUSED_STATE = {16842908};
    public static final int[] SELECTED_PRESSED_STATE = {16842913, 16842919};
    public static final int[] SELECTED_STATE = {16842913};
    public static final int[] ENABLED_PRESSED_STATE = {16842910, 16842919};
    public static final String TAG = RippleColors.class.getSimpleName();

    public static ColorStateList createRippleColor(ColorStateList colorStateList) {
        // ColorStateList uses the first entry whose spec matches, so order matters: a state
        // containing SELECTED_STATE gets the first color even if it also matches FOCUSED_STATE.
        int[][] newStates = new int[3][];
        int[] newColors = new int[3];

        newStates[0] = SELECTED_STATE;
        // The selected entry takes the color the source gives for SELECTED_PRESSED_STATE, not the
        // one for SELECTED_STATE.
        newColors[0] = getAlphaColorForState(colorStateList, SELECTED_PRESSED_STATE);

        newStates[1] = FOCUSED_STATE;
        newColors[1] = getAlphaColorForState(colorStateList, FOCUSED_STATE);

        newStates[2] = StateSet.NOTHING;
        newColors[2] = getAlphaColorForState(colorStateList, PRESSED_STATE);

        return new ColorStateList(newStates, newColors);
    }

    public static int getAlphaColorForState(ColorStateList colorStateList, int[] state) {
        int color;
        if (colorStateList != null) {
            color = colorStateList.getColorForState(state, colorStateList.getDefaultColor());
        } else {
            color = 0;
        }
        // Doubling is capped, so alpha 100 gives 200 and alpha 200 gives 255. A null list gives
        // color 0 with alpha 0.
        int alpha = Math.min(Color.alpha(color) * 2, 255);
        return u1.a_2.i(color, alpha);
    }

    public static ColorStateList sanitizeColorStateList(ColorStateList colorStateList) {
        if (colorStateList != null) {
            // On API 27 and below, a transparent default paired with a visible enabled-pressed
            // color only triggers a warning; the list is still returned as is.
            if (Build.VERSION.SDK_INT <= 27
                    && Color.alpha(colorStateList.getDefaultColor()) == 0
                    && Color.alpha(colorStateList.getColorForState(ENABLED_PRESSED_STATE, 0)) != 0) {
                Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }
            return colorStateList;
        }
        return ColorStateList.valueOf(0);
    }

    public static boolean isEnabledAndActive(int[] stateSet) {
        boolean hasActiveState = false;
        boolean hasEnabledState = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                hasEnabledState = true;
            } else if (state == android.R.attr.state_focused
                    || state == android.R.attr.state_pressed
                    || state == android.R.attr.state_hovered) {
                hasActiveState = true;
            }
        }
        // Both flags are needed. An empty array, or one with a pressed state but no enabled state,
        // returns false.
        if (hasEnabledState && hasActiveState) {
            return true;
        }
        return false;
    }
}
