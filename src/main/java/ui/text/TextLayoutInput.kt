/*
 * Holds the ten inputs of a text layout pass as one immutable value with value-based equality, a
 * matching hash and a readable debug string. equals and hashCode cover the same ten fields, so
 * inputs that differ in any of them compare unequal. Packed constraints go through
 * PackedConstraints for both comparison and printing.
 */
package ui.text

import common.CoroutineExceptions
import font.FontResolver
import format.BrushStyleFormatter
import layout.Density
import layout.LayoutDensity
import layout.PackedConstraints
import util.HashUtils

/**
 * Input parameters for performing text layout.
 */
class TextLayoutInput(
    val text: AnnotatedString,
    val style: TextStyle,
    val placeholders: List<Any?>,
    val maxLines: Int,
    val softWrap: Boolean,
    val overflow: Int,
    val density: Density,
    val layoutDirection: LayoutDensity,
    val fontFamilyResolver: FontResolver,
    val constraints: Long
) {
    /**
     * Checks all ten fields; layoutDirection is compared by identity, and constraints through
     * PackedConstraints.isEqual instead of plain Long equality.
     */
    override fun equals(other: Any?): Boolean = if (this === other) true else {
        other is TextLayoutInput &&
            text == other.text &&
            style == other.style &&
            placeholders == other.placeholders &&
            maxLines == other.maxLines &&
            softWrap == other.softWrap &&
            overflow == other.overflow &&
            density == other.density &&
            layoutDirection === other.layoutDirection &&
            fontFamilyResolver == other.fontFamilyResolver &&
            PackedConstraints.isEqual(constraints, other.constraints)
    }

    /**
     * Uses the same fields as equals, folding each into the running value with multiplier 31 in
     * declaration order; constraints are added last without a final multiply.
     */
    override fun hashCode(): Int {
        val textHash = text.hashCode() * 31
        val withSoftWrap = BrushStyleFormatter.combineBoolean(
            (BrushStyleFormatter.combineList(
                CoroutineExceptions.combine(style, textHash, 31),
                31,
                placeholders
            ) + maxLines) * 31,
            softWrap,
            31
        )
        val withOverflow = HashUtils.combineInt(overflow, withSoftWrap, 31)
        val withDensity = (density.hashCode() + withOverflow) * 31
        val withDirection = (layoutDirection.hashCode() + withDensity) * 31
        val withResolver = (fontFamilyResolver.hashCode() + withDirection) * 31
        return constraints.hashCode() + withResolver
    }

    override fun toString(): String = buildString {
        append("TextLayoutInput(text=")
        append(text)
        append(", style=")
        append(style)
        append(", placeholders=")
        append(placeholders)
        append(", maxLines=")
        append(maxLines)
        append(", softWrap=")
        append(softWrap)
        append(", overflow=")
        // Codes 1 to 3 print as their names, and any other code, including 0, prints as Invalid.
        append(
            when (overflow) {
                1 -> "Clip"
                2 -> "Ellipsis"
                3 -> "Visible"
                else -> "Invalid"
            }
        )
        append(", density=")
        append(density)
        append(", layoutDirection=")
        append(layoutDirection)
        append(", fontFamilyResolver=")
        append(fontFamilyResolver)
        append(", constraints=")
        // Constraints are unpacked into a readable form instead of printing the raw long.
        append(PackedConstraints.toDebugString(constraints))
        append(')')
    }
}
