/*
 * Returns a SpanStyle with given attributes laid over an existing one, where null, an unspecified
 * text unit or the marker 16 means keep the existing value. A fast path first checks every
 * attribute and returns the same style object when nothing would change. Otherwise the brush
 * argument, or failing that the color, becomes one brush style. That brush style is reconciled
 * with the style's current brush, and every remaining attribute is taken from the argument when
 * given and from the style when not.
 */
package ui.text

import com.google.android.gms.internal.measurement.B1_2
import drawing.DrawStyle
import font.FontFamily
import font.FontStyle
import font.FontSynthesis
import font.FontWeight
import graphics.Brush
import graphics.Color
import graphics.ShaderBrush
import graphics.Shadow
import graphics.SolidColor
import graphics.brush.BaselineShift
import graphics.brush.BrushStyle
import graphics.brush.BrushStyleProperties
import graphics.brush.BrushStyleSupplier
import graphics.brush.ColorStyle
import graphics.brush.EmptyBrushStyle
import graphics.brush.TextDecoration
import graphics.brush.TextGeometricTransform
import layout.TextUnit
import locale.LocaleList
import units.CoroutineUtils

/**
 * Merges a [SpanStyle] with single style attributes; the given attributes take precedence.
 * Colors and text units are passed as packed long values, 16 marking an unspecified color.
 */
object TextStyleMerger {
    @JvmField
    val DefaultFontSize = CoroutineUtils.sp(14)
    @JvmField
    val DefaultLetterSpacing = CoroutineUtils.sp(0)
    @JvmField
    val DefaultColor = Color.Transparent
    @JvmField
    val DefaultBrush: BrushStyleProperties = Color.Black.takeIf { it != 16L }?.let { ColorStyle(it) } ?: EmptyBrushStyle

    @JvmStatic
    fun merge(
        style: SpanStyle,
        color: Long,
        brush: Brush?,
        alpha: Float,
        fontSize: Long,
        fontWeight: FontWeight?,
        fontStyle: FontStyle?,
        fontFamily: FontFamily?,
        fontSynthesis: FontSynthesis?,
        fontFeatureSettings: String?,
        letterSpacing: Long,
        baselineShift: BaselineShift?,
        textGeometricTransform: TextGeometricTransform?,
        localeList: LocaleList?,
        background: Long,
        textDecoration: TextDecoration?,
        shadow: Shadow?,
        drawStyle: DrawStyle?
    ): SpanStyle {
        // Fast path: nothing would change
        if ((CoroutineUtils.isUnspecified(fontSize) || TextUnit.areEqual(fontSize, style.fontSize)) &&
            (brush != null || color == 16L || Color.areEqual(color, style.brushStyle.getColor())) &&
            (fontStyle == null || fontStyle == style.fontStyle) &&
            (fontWeight == null || fontWeight == style.fontWeight) &&
            (fontSynthesis == null || fontSynthesis === style.fontSynthesis) &&
            (CoroutineUtils.isUnspecified(letterSpacing) || TextUnit.areEqual(letterSpacing, style.letterSpacing)) &&
            (textDecoration == null || textDecoration == style.textDecoration) &&
            brush == style.brushStyle.getBrush() &&
            (brush == null || alpha == style.brushStyle.getAlpha()) &&
            (fontFamily == null || fontFamily == style.fontFamily) &&
            (fontFeatureSettings == null || fontFeatureSettings == style.fontFeatureSettings) &&
            (baselineShift == null || baselineShift == style.baselineShift) &&
            (textGeometricTransform == null || textGeometricTransform == style.textGeometricTransform) &&
            (localeList == null || localeList == style.localeList) &&
            (background == 16L || Color.areEqual(background, style.background)) &&
            (shadow == null || shadow == style.shadow) &&
            (drawStyle == null || drawStyle == style.drawStyle)
        ) {
            // A given brush skips the color check and requires a matching alpha, and the brush
            // always has to equal the current one, so passing no brush over a style holding a
            // brush never returns early; fontSynthesis is compared by identity.
            return style
        }

        // A given brush wins over color: a solid color brush's alpha and value pass through
        // B1_2.x, and a result of 16 gives the empty style. A shader brush keeps alpha beside it,
        // and without a brush, a specified color becomes a color style.
        val newBrush: BrushStyleProperties = when {
            brush != null -> {
                when (brush) {
                    is SolidColor -> {
                        val colorValue = B1_2.x(alpha, brush.value).takeIf { it != 16L }
                            ?.let { ColorStyle(it) } ?: EmptyBrushStyle
                        colorValue
                    }
                    is ShaderBrush -> BrushStyle(brush, alpha)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            color != 16L -> ColorStyle(color)
            else -> EmptyBrushStyle
        }

        val currentBrush = style.brushStyle
        // Two shader brushes keep the new one, but a NaN alpha is replaced by the number
        // BrushStyleSupplier returns for the current brush with argument 0. Any other pairing not
        // matched below, such as a new color over a non-shader style, uses the new style.
        val result = when {
            newBrush is BrushStyle && currentBrush is BrushStyle -> {
                BrushStyle(
                    newBrush.brush,
                    newBrush.alpha.takeIf { !it.isNaN() }
                        ?: (BrushStyleSupplier(currentBrush, 0).invoke() as Number).toFloat()
                )
            }
            // A current shader brush survives any non-shader new style, so a plain color never
            // replaces it here.
            newBrush !is BrushStyle && currentBrush is BrushStyle -> {
                currentBrush
            }
            newBrush !is BrushStyle && newBrush == EmptyBrushStyle -> {
                // An empty new style over a non-shader current style takes whatever
                // BrushStyleSupplier gives for the current style with argument 1.
                BrushStyleSupplier(currentBrush, 1).invoke() as BrushStyleProperties
            }
            else -> newBrush
        }

        // Font size, letter spacing and background use their unspecified markers instead of null
        // to mean keep the style's value; every other attribute falls back when null.
        return SpanStyle(
            result,
            if (CoroutineUtils.isUnspecified(fontSize)) style.fontSize else fontSize,
            fontWeight ?: style.fontWeight,
            fontStyle ?: style.fontStyle,
            fontFamily ?: style.fontFamily,
            fontSynthesis ?: style.fontSynthesis,
            fontFeatureSettings ?: style.fontFeatureSettings,
            if (CoroutineUtils.isUnspecified(letterSpacing)) style.letterSpacing else letterSpacing,
            baselineShift ?: style.baselineShift,
            textGeometricTransform ?: style.textGeometricTransform,
            localeList ?: style.localeList,
            if (background == 16L) style.background else background,
            textDecoration ?: style.textDecoration,
            shadow ?: style.shadow,
            drawStyle ?: style.drawStyle
        )
    }
}
