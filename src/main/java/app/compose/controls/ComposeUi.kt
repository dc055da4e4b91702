package app.compose.controls

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import app.analytics.AnalyticsEventBase
import app.favorites.FavoriteActions
import consent.callbacks.CallbackAdapter
import modifiers.ModifierSpec

/**
 * Base spacing unit: labels are 32 dp tall (4×) with 8 dp start padding, and scroll edges are one
 * unit wide.
 */
val EdgePadding = 8.dp

@Composable
fun divider(modifier: Modifier, height: Dp, color: Color, thickness: Dp) {
    Divider(
        modifier = c_2.f(Modifier, height),
        color = color,
        thickness = thickness
    )
}

@Composable
fun label(modifier: Modifier, text: String, textStyle: TextStyle, textAlign: TextAlign? = null) {
    // remember keeps the same instances across recompositions.
    val backgroundModifier = androidx.compose.ui.graphics.a_2.a(
        c_2.i(modifier, Dp.Unspecified, EdgePadding * 4),
        remember { FavoriteActions(13) }
    )
    Text(
        text = text,
        modifier = androidx.compose.foundation.a_2.c(
            androidx.compose.ui.draw.a_2.b(backgroundModifier, remember { FavoriteActions(14) }),
            ModifierSpec(0, 0)
        ).padding(start = EdgePadding),
        textAlign = textAlign,
        style = textStyle
    )
}

@Composable
fun panel(endPadding: Dp, height: Dp) {
    // Both children are centred in the same box. The icon is declared later, so it draws over the
    // background.
    ConstraintLayout(modifier = c_2.f(Modifier, height)) {
        val (icon, background) = createRefs()
        Box(
            c_2.f(Modifier, height)
                .clip(CircleShape)
                .background(colorResource(R.color.panel), RectangleShape)
                .constrainAs(background, remember { ConstraintSetter.startConstraint })
        )
        Icon(
            painterResource(R.drawable.outline_delete_sweep_24),
            "",
            c_2.f(Modifier, endPadding).constrainAs(icon, remember { ConstraintSetter.endConstraint }),
            tint = colorResource(R.color.red)
        )
    }
}

/**
 * The end edge mirrors the start edge. With width 300 px and f 24 px, it fills 276–300, and its
 * gradient runs from 300 back to 276. So on both sides the first colour sits at the outer border.
 */
fun ContentDrawScope.drawScrollEdges(isStart: Boolean) {
    val f = EdgePadding.toPx()
    drawRect(
        brush = Brush.horizontalGradient(
            colors = listOf(Color.h, Color.b),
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
    // Keyed on Unit, so the effect runs once on entering composition and is disposed when this
    // leaves it.
    DisposableEffect(Unit, remember(imageUrl, event, endX) { CallbackAdapter(event, imageUrl, endX, 3) })
}

@Composable
fun gradientBox(modifier: Modifier, width: Dp, startColor: Color, endColor: Color) {
    // startColor sits at the left edge and endColor at the right edge.
    Box(
        modifier = c_2.d(modifier, width).background(
            brush = Brush.horizontalGradient(
                0.0f to startColor,
                1.0f to endColor
            )
        )
    )
}
