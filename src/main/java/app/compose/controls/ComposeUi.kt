/*
 * Compose building blocks: a divider, a width-capped scrolling label, a circular panel with a
 * centered icon, a fading edge drawn over content, a one-shot disposable effect and a horizontal
 * gradient strip. They share EdgePadding as their spacing unit, and panel takes its placement
 * lambdas from ConstraintSetter. The lambdas passed to graphicsLayer, drawWithContent, constrainAs
 * and DisposableEffect are wrapped in remember, so the same instances survive recomposition.
 */
package app.compose.controls

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import tracking.AnalyticsEventBase
import app.favorites.FavoriteActions
import consent.callbacks.CallbackAdapter
import androidx.compose.foundation.MarqueeSpacing
import de.bellarex.app.R

/**
 * Base spacing unit: labels are at most 32 dp wide (4×) with 8 dp start padding, and scroll edges are one
 * unit wide.
 */
val EdgePadding = 8.dp

/**
 * The caller's modifier gets the requested height, and color and thickness go straight to Divider.
 */
@Composable
fun divider(modifier: Modifier, height: Dp, color: Color, thickness: Dp) {
    Divider(
        modifier = modifier.height(height),
        color = color,
        thickness = thickness
    )
}

@Composable
fun label(modifier: Modifier, text: String, textStyle: TextStyle, textAlign: TextAlign? = null) {
    // widthIn has no minimum, only the 4 × EdgePadding cap, so short text keeps its natural width.
    val backgroundModifier = modifier.widthIn(Dp.Unspecified, EdgePadding * 4).graphicsLayer(
        remember { FavoriteActions(13) } as GraphicsLayerScope.() -> Unit
    )
    // With zero marquee spacing, text wider than the cap scrolls with no gap between repeats. The
    // start padding comes after basicMarquee, so it lies inside the scrolling content and moves
    // with the text.
    Text(
        text = text,
        modifier = backgroundModifier.drawWithContent(
            remember { FavoriteActions(14) } as ContentDrawScope.() -> Unit
        ).basicMarquee(spacing = MarqueeSpacing(0.dp)).padding(start = EdgePadding),
        textAlign = textAlign,
        style = textStyle
    )
}

@Composable
fun panel(endPadding: Dp, height: Dp) {
    // The layout is a square whose side is height. The circular background fills it, and the icon
    // is a smaller square of side endPadding centered on top of it, because it is declared after
    // the Box.
    ConstraintLayout(modifier = Modifier.size(height)) {
        val (icon, background) = createRefs()
        Box(
            Modifier.size(height)
                .clip(CircleShape)
                .background(colorResource(R.color.panel), RectangleShape)
                .constrainAs(background, remember { ConstraintSetter.startConstraint })
        )
        Icon(
            painterResource(R.drawable.outline_delete_sweep_24),
            "",
            Modifier.size(endPadding).constrainAs(icon, remember { ConstraintSetter.endConstraint }),
            tint = colorResource(R.color.red)
        )
    }
}

/**
 * Paints a strip EdgePadding wide at one edge, transparent at the outer edge and black toward the
 * inside. For example, with width 100 px and f = 8 px, the end strip covers x 92..100 and fades
 * from transparent at 100 to black at 92; the start strip covers 0..8.
 */
fun ContentDrawScope.drawScrollEdges(isStart: Boolean) {
    val f = EdgePadding.toPx()
    drawRect(
        brush = Brush.horizontalGradient(
            colors = listOf(Color.Transparent, Color.Black),
            startX = if (isStart) 0.0f else size.width,
            endX = if (!isStart) size.width - f else f
        ),
        topLeft = Offset(if (isStart) 0.0f else size.width - f, 0.0f),
        size = Size(f, size.height)
    )
}

@Composable
fun actionButton(
    event: AnalyticsEventBase,
    endX: String,
    imageUrl: String
) {
    // Keyed on Unit, the effect starts once when it enters composition and is disposed when it
    // leaves. A new adapter remembered for changed arguments does not restart it.
    DisposableEffect(Unit, remember(imageUrl, event, endX) { CallbackAdapter(event, imageUrl, endX, 3) } as DisposableEffectScope.() -> DisposableEffectResult)
}

@Composable
fun gradientBox(modifier: Modifier, width: Dp, startColor: Color, endColor: Color) {
    // The width argument sets the box's height. The gradient runs from startColor at the left edge
    // to endColor at the right.
    Box(
        modifier = modifier.height(width).background(
            brush = Brush.horizontalGradient(
                0.0f to startColor,
                1.0f to endColor
            )
        )
    )
}
