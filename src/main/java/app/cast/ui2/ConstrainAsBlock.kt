/*
 * Builds constraint blocks that pin an element to the parent's top, start and end, offered as
 * shared companion instances that callers can remember with no keys. Variants 3 and 4 also pin the
 * bottom edge.
 */
package app.cast.ui2

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class ConstrainAsBlock(
    val variant: Int,
) : Function1<ConstrainScope, Unit> {
    companion object {
        @JvmField
        val topStart: ConstrainAsBlock = ConstrainAsBlock(0)

        @JvmField
        val topStartBounded: ConstrainAsBlock = ConstrainAsBlock(1)

        @JvmField
        val topStartOffset: ConstrainAsBlock = ConstrainAsBlock(2)

        @JvmField
        val topStartBottom: ConstrainAsBlock = ConstrainAsBlock(3)

        @JvmField
        val topStartBottomAlt: ConstrainAsBlock = ConstrainAsBlock(4)
    }

    override fun invoke(scope: ConstrainScope) {
        val parent = scope.parent
        scope.top.linkTo(parent.top, 0.dp)

        scope.start.linkTo(parent.start, 0.dp)

        scope.end.linkTo(parent.end, 0.dp)

        // Only variants 3 and 4 reach a bottom link. Variants 0, 1, 2 and any other value leave
        // the height free below the top.
        if (variant != 3) {
            if (variant == 4)
                scope.bottom.linkTo(parent.bottom, 0.dp)

        } else {
            scope.bottom.linkTo(parent.bottom, 0.dp)

        }
    }

}
