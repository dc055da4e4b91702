/*
 * Mutable holder of one untyped value, built on TextLayoutUtil with argument 0.
 */
package ui.fonts;

import text.TextLayoutUtil;

public final class FontStateHolder extends TextLayoutUtil {
    public Object value;

    public FontStateHolder() {
        super(0);
    }
}
