/*
 * Captures every argument of AppHelpersKt.ContentGrid except the Composer, then repeats that call
 * each time invoke receives a Composer. Fields are set once in the constructor and only read by
 * invoke, so every invocation passes the same captured values in the same order, with only the
 * Composer and the recomputed flags differing.
 */
package app.compose.lambda2;

import app.core.Composer;

import app.core.Composables;

import app.ui.layout.FillElementSize;

import app.ui.semantics.PlayerSide;

import app.compose.callbacks.BooleanConsumer;

import app.compose.callbacks.Function2;

import app.ui.helpers.AppHelpersKt;

import java.util.List;

import nf.z_2;

public final class ItemListContentLambda implements Function2 {

    public final FillElementSize $modifier;
    public final PlayerSide $config;
    public final boolean $enabled;
    public final Integer $count;
    public final String $text;
    public final List $items;
    public final BooleanConsumer $slot1;
    public final BooleanConsumer $slot2;
    public final boolean $flag;
    public final BooleanConsumer $slot3;
    /**
     * Changed flags of the captured call; invoke forces bit 0 on before using them.
     */
    public final int $changed;

    public ItemListContentLambda(
        FillElementSize modifier,
        PlayerSide config,
        boolean enabled,
        Integer count,
        String text,
        List items,
        BooleanConsumer slot1,
        BooleanConsumer slot2,
        boolean flag,
        BooleanConsumer slot3,
        int changedFlags
    ) {

        this.$modifier = modifier;
        this.$config = config;
        this.$enabled = enabled;
        this.$count = count;
        this.$text = text;
        this.$items = items;
        this.$slot1 = slot1;
        this.$slot2 = slot2;
        this.$flag = flag;
        this.$slot3 = slot3;
        this.$changed = changedFlags;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer;
        int changed;
        composer = (Composer)composerValue;
        ((Integer)changedValue).intValue();
        // Example: captured flags 4 become 4 | 1 = 5 before Composables.updateChangedFlags, while
        // a captured value with bit 0 already set passes through the OR unchanged.
        changed = Composables.updateChangedFlags($changed | 1);
        AppHelpersKt.ContentGrid(
            $modifier,
            $config,
            $enabled,
            $count,
            $text,
            $items,
            $slot1,
            $slot2, $flag, $slot3, composer, changed);
        return z_2.a;
    }
}
