/*
 * Bundles several one-argument lambdas into one class, running the body chosen by the variant
 * given at construction. Each body casts its argument to the type it expects, so pairing a variant
 * with the wrong argument throws ClassCastException. The bodies cover bare type checks, full-row
 * grid spans, accessibility semantics, an offscreen graphics layer and content drawing with scroll
 * edges.
 */
package app.favorites

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.heading
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import media.SortableMediaItem
import app.compose.controls.drawScrollEdges

/** Holds several small lambda bodies, selected by [variant]. */
class FavoriteActions(val variant: Int) : (Any?) -> Any? {

    override operator fun invoke(o: Any?): Any? {
        val unit = Unit
        // Variants 0 to 4 and 7 do nothing but cast the argument and return Unit.
        return when (variant) {
            0 -> {
                o as SortableMediaItem
                unit
            }
            1 -> {
                o as SemanticsPropertyReceiver
                unit
            }
            2 -> {
                o as SemanticsPropertyReceiver
                unit
            }
            3 -> {
                o as SemanticsPropertyReceiver
                unit
            }
            4 -> {
                o as SemanticsPropertyReceiver
                unit
            }
            // Variants 5, 6 and 8 make the item span the whole row: in a three-column grid
            // maxLineSpan is 3, so the span is 3.
            5 -> GridItemSpan((o as LazyGridItemSpanScope).maxLineSpan)
            6 -> GridItemSpan((o as LazyGridItemSpanScope).maxLineSpan)
            7 -> {
                o as SortableMediaItem
                unit
            }
            8 -> GridItemSpan((o as LazyGridItemSpanScope).maxLineSpan)
            9 -> {
                val receiver = o as SemanticsPropertyReceiver
                // Marks the node as a heading for accessibility services.
                receiver.heading()
                unit
            }
            10 -> {
                val receiver = o as SemanticsPropertyReceiver
                // InvisibleToUser takes Unit as its value and hides the node from accessibility
                // services.
                receiver[SemanticsProperties.InvisibleToUser] = unit
                unit
            }
            // Variant 11 returns the argument unchanged, cast to Int.
            11 -> o as Int
            12 -> {
                val receiver = o as SemanticsPropertyReceiver
                receiver[SemanticsProperties.InvisibleToUser] = unit
                unit
            }
            13 -> {
                val layerScope = o as GraphicsLayerScope
                // Offscreen renders the layer's content into a separate buffer before drawing it,
                // so blending inside the layer affects only the layer's own pixels.
                layerScope.compositingStrategy = CompositingStrategy.Offscreen
                unit
            }
            else -> {
                // Content is drawn first so that the two scroll-edge passes, one with true and one
                // with false, are painted over it rather than covered by it.
                val drawScope = o as ContentDrawScope
                drawScope.drawContent()
                drawScope.drawScrollEdges(true)
                drawScope.drawScrollEdges(false)
                unit
            }
        }
    }
}
