/*
 * Holds constraint lambdas for ConstraintLayout children as fields, so panel can pass one shared
 * instance to constrainAs.
 */
package app.compose.controls

import androidx.constraintlayout.compose.ConstrainScope

object ConstraintSetter {
    // Links all four sides to the parent, centering the element.
    @JvmField
    val startConstraint: ConstrainScope.() -> Unit = {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }

    /**
     * Links the same four sides as startConstraint, so an element using it is centered too.
     */
    @JvmField
    val endConstraint: ConstrainScope.() -> Unit = {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
