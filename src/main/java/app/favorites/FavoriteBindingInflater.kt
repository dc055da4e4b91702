/*
 * Inflates the favorites fragment layout and binds its views into a LoadingBinding, with the
 * bottom sheet's views gathered into a nested ButtonPanelBinding. Each required view is looked up
 * in turn, and the nested checks stop at the first one that is missing. Two ids are tracked: id
 * for lookups in the root and panelId for lookups in the bottom sheet. The failing one's resource
 * name goes into a NullPointerException, so the message names the view that was not found.
 */
package app.favorites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.ui.sections.ButtonPanelBinding
import app.ui.sections.LoadingBinding
import de.bellarex.home.R

object FavoriteBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> LoadingBinding {

    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean): LoadingBinding {
        // Inflating unattached always returns the layout's root rather than the parent, and adding
        // it by hand afterwards still attaches it when asked.
        val view = inflater.inflate(R.layout.fragment_favorite, group, false)
        if (attachToParent) {
            // When attachToParent is true, group must not be null, or !! throws
            // NullPointerException.
            group!!.addView(view)
        }

        // id is reassigned before each root-level lookup, so on a null result it still holds the
        // failing view's id for the error at the end.
        var id = R.id.header_layout
        // Leaving this block, by falling out of the nested ifs or by return@missing, always ends
        // at the root-level error below.
        run missing@{
            val header = ViewBindings.findChildViewById<ComposeView>(view, id)
            if (header != null) {
                id = R.id.bottom_sheet
                val bottomSheet = ViewBindings.findChildViewById<View>(view, id)
                if (bottomSheet != null) {
                    var panelId = R.id.action_button
                    val actionButton = ViewBindings.findChildViewById<MaterialButton>(bottomSheet, panelId)
                    if (actionButton != null) {
                        panelId = R.id.panel_icon
                        val panelIcon = ViewBindings.findChildViewById<ImageView>(bottomSheet, panelId)
                        if (panelIcon != null) {
                            panelId = R.id.panel_text
                            val panelText = ViewBindings.findChildViewById<TextView>(bottomSheet, panelId)
                            if (panelText != null) {
                                panelId = R.id.panel_subtext
                                val panelSubtext = ViewBindings.findChildViewById<TextView>(bottomSheet, panelId)
                                if (panelSubtext != null) {
                                    // The bottom sheet's root must be a FrameLayout, or the cast
                                    // throws ClassCastException; it is passed twice to
                                    // ButtonPanelBinding.
                                    val layout = bottomSheet as FrameLayout
                                    panelId = R.id.guideline
                                    val guideline = ViewBindings.findChildViewById<Guideline>(bottomSheet, panelId)
                                    if (guideline != null) {
                                        val buttonPanel = ButtonPanelBinding(
                                            layout,
                                            actionButton,
                                            panelIcon,
                                            panelText,
                                            panelSubtext,
                                            layout,
                                            guideline
                                        )
                                        // The progress bar is looked up in the root view, so id,
                                        // not panelId, is updated.
                                        id = R.id.progress_bar
                                        val progressBar =
                                            ViewBindings.findChildViewById<CircularProgressIndicator>(view, id)
                                        if (progressBar != null) {
                                            // The inflated root must also be a FrameLayout for
                                            // this cast to succeed.
                                            return LoadingBinding(
                                                view as FrameLayout,
                                                header,
                                                buttonPanel,
                                                progressBar
                                            )
                                        }
                                        // The missing view belongs to the fragment root, not to the panel.
                                        return@missing
                                    }
                                }
                            }
                        }
                    }
                    // Reached when any panel view is missing; panelId holds the first one not
                    // found, e.g. panel_text when action_button and panel_icon were found.
                    val resourceName = bottomSheet.resources.getResourceName(panelId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
            }
        }
        // Reached when the header, the bottom sheet or the progress bar is missing; id holds that
        // view's id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
