/*
 * Holds every argument of AppHelpersKt.BookContentScreen apart from the Composer and replays that
 * call whenever invoke runs. The nine fields are written only by the constructor and read only by
 * invoke, so repeated invocations differ only in the Composer passed in and never in the captured
 * model, callbacks or modifier.
 */
package app.compose.lambda2;

import app.core.Composer;

import app.core.Composables;

import app.sectiondetail.SectionDetailUiState;

import app.ui.semantics.PlayerSide;

import app.ui.layout.Modifier;

import app.compose.callbacks.ClickCallback;

import app.compose.callbacks.BooleanConsumer;

import app.compose.callbacks.Function2;

import app.ui.helpers.AppHelpersKt;

import nf.z_2;

public final class RowContentLambda implements Function2 {

    public final Modifier $modifier;
    public final String $label;
    public final SectionDetailUiState $model;
    public final PlayerSide $settings;
    public final ClickCallback $onAction;
    public final BooleanConsumer $icon;
    public final BooleanConsumer $trailing;
    public final BooleanConsumer $leading;
    /**
     * Flags from the captured call; bit 0 is set on them before they are forwarded.
     */
    public final int $changed;

    public RowContentLambda(
        Modifier modifier,
        String label,
        SectionDetailUiState model,
        PlayerSide settings,
        ClickCallback onAction,
        BooleanConsumer icon,
        BooleanConsumer trailing,
        BooleanConsumer leading,
        int changedFlags
    ) {

        this.$modifier = modifier;
        this.$label = label;
        this.$model = model;
        this.$settings = settings;
        this.$onAction = onAction;
        this.$icon = icon;
        this.$trailing = trailing;
        this.$leading = leading;
        this.$changed = changedFlags;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        final Composer composer;
        final int changed;
        composer = (Composer)composerValue;
        ((Integer)changedValue).intValue();
        // Example: captured flags 6 give 6 | 1 = 7 for Composables.updateChangedFlags; an odd
        // value such as 3 stays 3 after the OR.
        changed = Composables.updateChangedFlags($changed | 1);
        AppHelpersKt.BookContentScreen(
            $modifier,
            $label,
            $model,
            $settings,
            $onAction,
            $icon,
            $trailing,
            $leading,
            composer,
            changed
        );
        return z_2.a;
    }
}
