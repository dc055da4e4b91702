/*
 * Applies a DialogHeaderState to the header views in the fragment's binding: subtitle gravity and
 * text, left icon visibility, and whether the title view or the right icon shows. The skip flag is
 * checked before the close flag, so the close check decides the right icon in every case. When the
 * title view ends up visible, the root's constraints are cloned, one constraint is cleared
 * depending on font scale, and the result is reapplied.
 */
package app.dialog

import android.view.Gravity
import android.view.View
import de.bellarex.common.R
import de.bellarex.common.navigation.ContainerDialogFragment
import dialog.DialogHeaderState
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.binding.DialogHeaderBinding

class DialogHeaderStateBinder(private val fragment: ContainerDialogFragment) {

    suspend fun bind(state: DialogHeaderState) {
        val binding = (fragment.binding as DialogHeaderBinding).header
        with(binding){
            val vb = binding.binding
            with(vb){
                subtitleView.setGravity (if(state.isHeaderCentered) Gravity.CENTER else Gravity.START)
                subtitleView.text =state.title
                leftIcon.visibility = if(state.isBackNavigationVisible) View.VISIBLE else View.INVISIBLE
                // With skip set and close unset, the title view stays visible and the right icon
                // ends INVISIBLE, because the close check below replaces the GONE set here.
                if (state.isSkipVisible) {
                    titleView.visibility = View.VISIBLE
                    rightIcon.visibility = View.GONE
                } else {
                    titleView.visibility = View.GONE
                }
                // With both flags set, this runs last, so the title view is hidden and the right
                // icon is shown.
                if (state.isCloseVisible) {
                    titleView.visibility = View.GONE
                    rightIcon.visibility = View.VISIBLE
                } else {
                    rightIcon.visibility = View.INVISIBLE
                }
                // This reads the visibility set just above, so the constraint change runs only
                // when skip is set and close is not.
                if ((titleView.visibility == View.VISIBLE)) {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(root)
                    // A font scale above 1.0, such as 1.15, clears the subtitle's top constraint;
                    // a scale of 1.0 or below clears a bottom constraint instead.
                    val isLargeFont = root.context.resources.configuration.fontScale > 1.0
                    if (isLargeFont) {
                        constraintSet.clear(R.id.subtitle_view, ConstraintSet.TOP)
                    } else {
                        constraintSet.clear(0, ConstraintSet.BOTTOM)
                    }
                    constraintSet.applyTo(root)
                    root.setConstraintSet(null)
                    root.requestLayout()
                }
            }
        }
    }
}
