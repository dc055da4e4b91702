/*
 * Looks up a color resource through the context's current theme and converts the resulting ARGB
 * int with ColorConversions.fromArgb into the long color value callers receive.
 */
package app.color;

import android.content.Context;

import app.graphics.ColorConversions;

public final class ColorResolver {
    public static final ColorResolver INSTANCE = new ColorResolver();

    public final long resolveColor(Context context, int resId) {
        return ColorConversions.fromArgb(context.getResources().getColor(resId, context.getTheme()));
    }
}
