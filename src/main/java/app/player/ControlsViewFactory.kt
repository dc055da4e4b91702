/*
 * Inflates a controls layout for the given Context, verifies that four required child views exist,
 * and returns its root with fullContent attached to a placeholder; isFullControls decides which of
 * the play and pause icons is shown.
 */
package app.player

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

class ControlsViewFactory(
    val isFullControls: Boolean,
    val fullContent: ConstraintLayout
) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        val context = p0 as Context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(2131624181, null, false)
        // id always holds the view being checked, so when a lookup fails the exception below names
        // that missing view.
        var id = 2131427447
        val play = ViewBindings.findChildViewById<ImageView>(view, 2131427447)
        if (play != null) {
            id = 2131427448
            val pause = ViewBindings.findChildViewById<ImageView>(view, 2131427448)
            if (pause != null) {
                id = 2131428229
                val contentPlaceholder = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131428229)
                if (contentPlaceholder != null) {
                    id = 2131428230
                    if (ViewBindings.findChildViewById<FrameLayout>(view, 2131428230) != null) {
                        val root = view as ConstraintLayout
                        // isFullControls false makes play VISIBLE (0) and pause GONE (8); true
                        // reverses both, so exactly one icon shows.
                        val visibilityValue = if (!isFullControls) {
                            0
                        } else {
                            8
                        }
                        play.visibility = visibilityValue
                        val inversePass = if (!isFullControls) {
                            8
                        } else {
                            0
                        }
                        pause.visibility = inversePass
                        // addView throws if fullContent already has a parent, so one fullContent
                        // can be attached by only one call.
                        contentPlaceholder.addView(fullContent)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
