/*
 * Renders one card slot in one of two ways. The constructor used picks the way, and the choice is
 * stored in variant. Variant 0 emits a box that loads source as a crossfading remote image over a
 * placeholder, and draws an overlay on the same fill modifier when showOverlay is set. Variant 1
 * shows source as a text block. Both take the Composer as the second argument and the changed
 * flags as the third, share the same skip test and return Unit.
 */
package app.billing.mapping

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import app.asyncimage.AsyncImages
import app.content.ContentViews
import app.core.ComposeRuntime
import app.core.Composer
import app.core.CompositionLocalMap
import app.image.ImageRequestBuilder
import app.keyhash.CompositeKeys
import app.layout.BoxLayout
import app.measure.MeasurePolicy
import app.modifier.Alignments
import app.modifier.ComposedModifier
import app.modifier.EmptyModifier
import app.modifier.Modifier
import app.node.NodeFactory
import app.node.NodeSetter
import app.node.NodeSetters
import androidx.compose.ui.graphics.painter.Painter
import app.platform.CompositionLocals
import app.resources.PainterResources
import app.strings.UiResources
import app.ui.UiHelpersKt
import com.google.android.gms.internal.measurement.e2_2

/**
 * variant selects the branch in invoke; because this constructor is private, only the two public
 * constructors below set it, to 0 or 1.
 */
class CardItem private constructor(
    val variant: Int,
    val source: String,
    val showOverlay: Boolean
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Argument order alone picks the variant: (source, showOverlay) builds the image box, while
     * (showOverlay, source) builds the text block.
     */
    constructor(source: String, showOverlay: Boolean) : this(0, source, showOverlay)

    constructor(showOverlay: Boolean, source: String) : this(1, source, showOverlay)

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = o1 as Composer
                val changed = (o2 as Number).toInt()
                // Skips only when bit 0x10 is set, bit 0x01 is clear and the composer can skip.
                // For example, flags 16 with skipping allowed jumps to the group end, while flags
                // 17 always recomposes.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = EmptyModifier.INSTANCE
                    val measurePolicy: MeasurePolicy = BoxLayout.boxMeasurePolicy(Alignments.topStart, false)
                    val keyHash = composer.compoundKeyHash
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap()
                    val materialized: Modifier = ComposedModifier.materialize(composer, modifier)
                    val factory: NodeFactory = NodeSetters.nodeFactory
                    // emits the box node and applies its measure policy, locals, key and modifier
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.set(NodeSetters.setMeasurePolicy, composer, measurePolicy)
                    ComposeRuntime.set(NodeSetters.setCompositionLocalMap, composer, localMap)
                    val setKeyHash: NodeSetter = NodeSetters.setCompositeKeyHash
                    // The key hash is written only on insert or when the remembered value differs,
                    // so an unchanged recomposition leaves it alone.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        CompositeKeys.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeRuntime.set(NodeSetters.setModifier, composer, materialized)
                    val painter: Painter = PainterResources.painterResource(2131231392, composer)
                    val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                    // The request reads the Context from the composition locals and takes source
                    // as its data. Its placeholder reuses the same drawable resource as the
                    // painter passed to asyncImage.
                    val builder = ImageRequestBuilder(composer.consume(CompositionLocals.localContext) as Context)
                    builder.data = source
                    builder.crossfade()
                    builder.placeholderRes = 2131231392
                    AsyncImages.asyncImage(
                        builder.build(), UiResources.stringResource(2132082696, composer), fill, painter, null, null,
                        composer, 384, 0, 16368
                    )
                    // The overlay gets its own replace group. end(false) closes that group before
                    // end(true) closes the box node opened by startReusableNode.
                    composer.startReplaceGroup(-1041262108)
                    if (showOverlay) {
                        UiHelpersKt.overlay(fill, composer, 6)
                    }
                    composer.end(false)
                    composer.end(true)
                }
                return Unit
            }
            else -> {
                val composer = o1 as Composer
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else if (e2_2.z(composer) && !showOverlay) {
                    ContentViews.textBlock(null, source, composer, 0, 1)
                }
                return Unit
            }
        }
    }
}
