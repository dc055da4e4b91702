/*
 * Supplies ConstraintLayout constraint blocks that place an element below a given anchor, and
 * variant picks the placement. Variant 0 stretches the element across the parent's width, from the
 * anchor's bottom down to the parent's bottom. Every other variant centres the element
 * horizontally at a fixed gap below the anchor.
 */
package app.cast.ui2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class AnchorConstraintBlock(
    val anchor: ConstrainedLayoutReference,
    val variant: Int,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        when (variant) {
            0 -> {
                scope.top.linkTo(anchor.bottom, 0.dp)

                val parent = scope.parent
                scope.start.linkTo(parent.start, 0.dp)

                scope.end.linkTo(parent.end, 0.dp)

                scope.bottom.linkTo(parent.bottom, 0.dp)

                // Both sizes fill their constraints, so the element covers the whole band between
                // the anchor and the parent's bottom instead of wrapping its content.
                scope.width = Dimension.fillToConstraints
                scope.height = Dimension.fillToConstraints
            }
            // Start and end both link to the parent and no width is set, so the element keeps its
            // own width and is centred. The gap is 85 dp here, 58 dp for variant 2, and 38 dp for
            // any other value, including negatives.
            1 -> {
                val parent = scope.parent
                scope.start.linkTo(parent.start, 0.dp)

                scope.end.linkTo(parent.end, 0.dp)

                scope.top.linkTo(anchor.bottom, 85.dp)

            }
            2 -> {
                val parent = scope.parent
                scope.start.linkTo(parent.start, 0.dp)

                scope.end.linkTo(parent.end, 0.dp)

                scope.top.linkTo(anchor.bottom, 58.dp)

            }
            else -> {
                val parent = scope.parent
                scope.start.linkTo(parent.start, 0.dp)

                scope.end.linkTo(parent.end, 0.dp)

                scope.top.linkTo(anchor.bottom, 38.dp)

            }
        }
    }

}
