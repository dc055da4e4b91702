/*
 * Builds constraint blocks that split the parent horizontally at a vertical anchor, each spanning
 * the parent's full height. Variants 0 and 1 run from the parent's start to the anchor. Any other
 * variant runs from the anchor to the parent's end.
 */
package app.cast.ui2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class EdgeConstraintBlock(
    val target: ConstraintLayoutBaseScope.VerticalAnchor,
    val variant: Int,
) : Function1<ConstrainScope, Unit> {
    /**
     * No width is set, so each side keeps its default width and is centred between its two
     * horizontal links instead of being stretched.
     */
    override fun invoke(scope: ConstrainScope) {
        when (variant) {
            0 -> {
                val parent = scope.parent
                scope.top.linkTo(parent.top, 0.dp)

                scope.bottom.linkTo(parent.bottom, 0.dp)

                scope.start.linkTo(parent.start, 0.dp)

                scope.end.linkTo(target, 0.dp)

            }
            1 -> {
                val parent = scope.parent
                scope.top.linkTo(parent.top, 0.dp)

                scope.bottom.linkTo(parent.bottom, 0.dp)

                scope.start.linkTo(parent.start, 0.dp)

                scope.end.linkTo(target, 0.dp)

            }
            else -> {
                val parent = scope.parent
                scope.top.linkTo(parent.top, 0.dp)

                scope.start.linkTo(target, 0.dp)

                scope.end.linkTo(parent.end, 0.dp)

                scope.bottom.linkTo(parent.bottom, 0.dp)

            }
        }
    }

}
