/*
 * Renders pieces of a version-update prompt as Compose content, and the kind chosen at
 * construction picks the piece: an update button, the recommended-update header with a hide label,
 * a dialog update button, or dialog content. Every piece that takes a click builds its handler
 * from the shared onAction and onDismiss callbacks. It keeps that handler in a replaceable group
 * so the handler is rebuilt only when either callback changes. The header emits its Box and Row
 * layout nodes by hand, so its start-node and end-node calls must stay balanced. Dialog content
 * wraps a new kind-2 instance of this class.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.R
import app.core.AppTypography
import app.core.ColorResources
import app.core.ComposableLambdas
import app.core.Composables
import app.core.Strings
import app.ui.text.Text
import com.google.android.gms.internal.play_billing.o0_2

/**
 * Implements the composable function type directly, so an instance can be passed anywhere content
 * taking a Composer and change flags is expected.
 */
internal class ComposeContentLambda(private val onAction: () -> Unit, private val onDismiss: () -> Unit, private val kind: Int) :
    (Composer, Int) -> Unit {

    override operator fun invoke(p1: Composer, p2: Int) {
        // Any kind other than 0, 1 or 2, including negative values, falls through to dialog
        // content.
        when (kind) {
            0 -> updateButton(p1, p2)
            1 -> recommendedHeader(p1, p2)
            2 -> dialogUpdateButton(p1, p2)
            else -> dialogContent(p1, p2)
        }
    }

    private fun updateButton(composer: Composer, i: Int): Unit {
        // If the low two bits of the change flags equal 2 and the composer is skipping, nothing
        // has changed, so the body is skipped with skipToGroupEnd.
        if (((i and 3) != 2 || composer.skipping != true)) {
            val terminateButton: String = Strings.getString(R.string.dialog_version_update_button_update, composer)
            composer.startReplaceableGroup(-415025201)
            val updateButtonClick: () -> Unit = onAction
            val updateDialogDismiss: () -> Unit = onDismiss
            // The non-short-circuit or makes sure changed() is called for both callbacks on every
            // pass, which keeps the composer's stored values in step.
            val changed: Boolean = composer.changed(updateButtonClick) or composer.changed(updateDialogDismiss)
            var onClick: Any? = composer.rememberedValue()
            // Composer.Empty means nothing has been remembered yet, which happens on the first
            // composition, so the handler is built then as well.
            if (changed || onClick === Composer.Empty) {
                onClick = ClickActionLambda(updateButtonClick, updateDialogDismiss, 0)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceableGroup()
                // Passing the remembered handler gives the button the same instance across
                // recompositions unless a callback changed.
                ActionHandler.button(terminateButton, onClick as () -> Unit, composer, 0)
        }
        else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Emits a Box holding a Row that contains the recommended-update title and a clickable hide
     * label, both styled from the typography read from Composables.localStyle.
     */
    private fun recommendedHeader(composer: Composer, i: Int): Unit {
        if (((i and 3) != 2 || composer.skipping != true)) {
            val compose: Modifier.Companion = Modifier
            // Box node
            val boxPolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val boxKeyHash: Int = composer.compoundKeyHash
            val boxLocals: CompositionLocalMap = composer.currentCompositionLocalMap
            val boxModifier: Modifier = composer.materializeModifier(compose)
            composer.startReusableNode()
            // While inserting, this spot has no layout node yet, so one is created; otherwise the
            // existing node is reused.
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
            // The composite key hash is remembered and applied to the node only when inserting or
            // when it differs from the stored value, which avoids redundant node updates.
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                composer.updateRememberedValue(boxKeyHash)
                composer.apply(boxKeyHash, ComposeUiNode.SetCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(boxModifier, ComposeUiNode.SetModifier)
            // Row node with 5.dp spacing between its children
            val rowPolicy: MeasurePolicy = rowMeasurePolicy(Arrangement.spacedBy(5.dp), Alignment.CenterVertically, composer, 6)
            val rowKeyHash: Int = composer.compoundKeyHash
            val rowLocals: CompositionLocalMap = composer.currentCompositionLocalMap
            val rowModifier: Modifier = composer.materializeModifier(compose)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                composer.updateRememberedValue(rowKeyHash)
                composer.apply(rowKeyHash, ComposeUiNode.SetCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(rowModifier, ComposeUiNode.SetModifier)
            val textResource: String = Strings.getString(R.string.dialog_version_update_recommended_title, composer)
            val local: AppTypography = composer.consume(Composables.localStyle) as AppTypography
            Text(textResource, null, ColorResources.get(R.color.content_primary, composer), 0L, 0L, 0L, 0, false, 0, 0, local.style, composer, 0, 65530)
            // The hide label's handler is built with kind 1, unlike the kinds 0 and 2 used by the
            // two update buttons.
            composer.startReplaceableGroup(757779152)
            val updateButtonClick: () -> Unit = onAction
            val updateDialogDismiss: () -> Unit = onDismiss
            val changed: Boolean = composer.changed(updateButtonClick) or composer.changed(updateDialogDismiss)
            var onHideClick: Any? = composer.rememberedValue()
            // As with the buttons, the handler is rebuilt only when a callback changed or nothing
            // was stored yet.
            if (changed || onHideClick === Composer.Empty) {
                onHideClick = ClickActionLambda(updateButtonClick, updateDialogDismiss, 1)
                composer.updateRememberedValue(onHideClick)
            }
            composer.endReplaceableGroup()
            // The clickable modifier is put only on the hide label, so the title text does not
            // respond to clicks.
            val hideModifier: Modifier = compose.clickable(onClick = onHideClick as () -> Unit)
            val textResource2: String = Strings.getString(R.string.common_button_hide, composer)
            val local2: AppTypography = composer.consume(Composables.localStyle) as AppTypography
            Text(textResource2, hideModifier, ColorResources.get(R.color.content_secondary, composer), 0L, 0L, 0L, 0, false, 0, 0, local2.style, composer, 0, 65528)
            // These two calls close the Row and then the Box, matching the two startReusableNode
            // calls above; if one is removed, the node tree is left unbalanced.
            composer.endNode()
            composer.endNode()
        }
        else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Works like updateButton, but it has its own group key and builds its handler with kind 2;
     * dialogContent nests it.
     */
    private fun dialogUpdateButton(composer: Composer, i: Int): Unit {
        if (((i and 3) != 2 || composer.skipping != true)) {
            val terminateButton: String = Strings.getString(R.string.dialog_version_update_button_update, composer)
            composer.startReplaceableGroup(-181724675)
            val updateButtonClick: () -> Unit = onAction
            val updateDialogDismiss: () -> Unit = onDismiss
            val changed: Boolean = composer.changed(updateButtonClick) or composer.changed(updateDialogDismiss)
            var onClick: Any? = composer.rememberedValue()
            if (changed || onClick === Composer.Empty) {
                onClick = ClickActionLambda(updateButtonClick, updateDialogDismiss, 2)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceableGroup()
                ActionHandler.button(terminateButton, onClick as () -> Unit, composer, 0)
        }
        else {
            composer.skipToGroupEnd()
        }
    }

    private fun dialogContent(composer: Composer, i: Int): Unit {
        if (((i and 3) != 2 || composer.skipping != true)) {
            // Wraps a kind-2 instance, built with the same callbacks, with
            // ComposableLambdas.remember under a fixed key and hands it to o0_2.b as content.
            o0_2.b(null, ComposableLambdas.remember(-1003022297, ComposeContentLambda(onAction, onDismiss, 2), composer), null, composer, 48, 5)
        }
        else {
            composer.skipToGroupEnd()
        }
    }
}
