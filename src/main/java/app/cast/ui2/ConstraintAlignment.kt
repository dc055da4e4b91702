/*
 * Builds a constraint block for ConstraintLayout's constrainAs, laying a child out in one of two
 * ways. Which layout is used depends only on the order of the constructor arguments, since both
 * public constructors take the same two types.
 */
package app.cast.ui2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstraintAlignment private constructor(
    private val mode: Int,
    private val anchorRef: ConstrainedLayoutReference,
    private val targetRef: ConstraintLayoutBaseScope.HorizontalAnchor,
) : (ConstrainScope) -> Unit {

    /**
     * Reference-first order selects mode 0, which fills the band between the bottom of anchorRef
     * and targetRef across the whole parent width.
     */
    constructor(
        anchorRef: ConstrainedLayoutReference,
        targetRef: ConstraintLayoutBaseScope.HorizontalAnchor,
    ) : this(0, anchorRef, targetRef)

    /**
     * Anchor-first order selects mode 1: the child spans from 50dp below targetRef to 77dp above
     * the parent bottom, with the same horizontal extent as anchorRef.
     */
    constructor(
        targetRef: ConstraintLayoutBaseScope.HorizontalAnchor,
        anchorRef: ConstrainedLayoutReference,
    ) : this(1, anchorRef, targetRef)

    override fun invoke(builder: ConstrainScope) {
        when (mode) {
            0 -> {
                builder.top.linkTo(anchorRef.bottom)
                builder.bottom.linkTo(targetRef)
                builder.start.linkTo(builder.parent.start)
                builder.end.linkTo(builder.parent.end)
                // fillToConstraints makes both sizes follow the links above; with wrap-content
                // sizing the links would only position the child, not stretch it.
                builder.height = Dimension.fillToConstraints
                builder.width = Dimension.fillToConstraints
            }

            else -> {
                // This branch handles every mode other than 0, but the public constructors can
                // only produce mode 1.
                builder.top.linkTo(targetRef, margin = 50.dp)
                builder.bottom.linkTo(builder.parent.bottom, margin = 77.dp)
                builder.start.linkTo(anchorRef.start)
                builder.end.linkTo(anchorRef.end)
                builder.height = Dimension.fillToConstraints
                builder.width = Dimension.fillToConstraints
            }
        }
    }
}
