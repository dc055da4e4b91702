/*
 * Stateless shared body that draws one Icon from a painter, a description string and a color, all
 * loaded from resources through the composer.
 */
package app.billing.mapping;

import functions.Function2;
import icons.IconComposables;
import painter.IconPainter;
import resources.TextLayoutFactory;
import resources.ColorResources;
import strings.TextLayoutUtil;
import app.core.Composer;
import modifiers.FillElementSize;
import lang.Unit;

public final class TitleMetadataBody implements Function2 {
    public static final TitleMetadataBody INSTANCE = new TitleMetadataBody();

    @Override
    public final Object invoke(Object obj, Object changedObj) {
        Composer composer = (Composer) obj;
        // Skips only when the low two bits of the flags equal 2 and the composer allows it. A
        // value of 6 gives 6 & 3 = 2 and may skip, while 3 or 0 always draws.
        if ((((Number) changedObj).intValue() & 3) == 2 && composer.canSkip()) {
            composer.skipToGroupEnd();
        } else {
            IconPainter icon = TextLayoutFactory.loadIcon(2131231065, composer);
            String text = TextLayoutUtil.getString(2132082695, composer);
            long color = ColorResources.getColor(2131100484, composer);
            // 384 and 0 go through unchanged as Icon's trailing int arguments.
            IconComposables.Icon(icon, text, androidx.compose.foundation.layout.c_2.f(FillElementSize.INSTANCE, 32), color, composer, 384, 0);
        }
        return Unit.INSTANCE;
    }
}
