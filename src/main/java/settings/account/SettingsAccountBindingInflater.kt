/*
 * Builds the account settings view binding by inflating one layout, optionally attaching it to the
 * parent, then looking up each required child id in a fixed order. The first absent id stops the
 * chain and is named in a NullPointerException. Only when all thirteen lookups succeed is
 * MainSettingsBinding constructed from the root and ten of the found views.
 */
package settings.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import app.ui.binding2.MainSettingsBinding

/**
 * Inflates the account settings layout into MainSettingsBinding and fails fast if any
 * expected view is absent.
 */
object SettingsAccountBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, MainSettingsBinding> {
    /**
     * A parent is required when attachToParent is true, since parent!! throws on null. With false,
     * a null parent is allowed and the root stays detached.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): MainSettingsBinding {
        // Inflating without attaching makes inflate return the layout's own root. Attaching, when
        // asked for, is done separately below.
        val root = inflater.inflate(2131624016, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        // Holds the id looked up last, so a missing view can be named in the error
        var missingId = 2131428111
        // Each lookup casts to a nullable type. An absent view gives null and ends the chain, but
        // a view of another class throws ClassCastException instead of the missing-view error.
        val button = ViewBindings.findChildViewById<View>(root, 2131428111) as MaterialButton?
        if (button != null) {
            missingId = 2131428112
            val constraintLayout = ViewBindings.findChildViewById<View>(root, 2131428112) as ConstraintLayout?
            if (constraintLayout != null) {
                missingId = 2131428113
                val secondConstraintLayout = ViewBindings.findChildViewById<View>(root, 2131428113) as ConstraintLayout?
                if (secondConstraintLayout != null) {
                    missingId = 2131428114
                    val progressContainer = ViewBindings.findChildViewById<View>(root, 2131428114) as FrameLayout?
                    if (progressContainer != null) {
                        missingId = 2131428115
                        // This view, and the ones checked the same way further down, must exist
                        // for the binding to succeed. Only their presence is tested, and they are
                        // not passed to MainSettingsBinding.
                        if ((ViewBindings.findChildViewById<View>(root, 2131428115) as TextView?) != null) {
                            missingId = 2131428116
                            val titleText = ViewBindings.findChildViewById<View>(root, 2131428116) as TextView?
                            if (titleText != null) {
                                missingId = 2131428117
                                val frameLayout = ViewBindings.findChildViewById<View>(root, 2131428117) as FrameLayout?
                                if (frameLayout != null) {
                                    missingId = 2131428118
                                    val buttonRow = ViewBindings.findChildViewById<View>(root, 2131428118) as LinearLayout?
                                    if (buttonRow != null) {
                                        missingId = 2131428119
                                        val listRows = ViewBindings.findChildViewById<View>(root, 2131428119) as LinearLayout?
                                        if (listRows != null) {
                                            missingId = 2131428120
                                            if ((ViewBindings.findChildViewById<View>(root, 2131428120) as FrameLayout?) != null) {
                                                missingId = 2131428121
                                                val subtitleText = ViewBindings.findChildViewById<View>(root, 2131428121) as TextView?
                                                if (subtitleText != null) {
                                                    missingId = 2131428122
                                                    if ((ViewBindings.findChildViewById<View>(root, 2131428122) as LinearLayout?) != null) {
                                                        missingId = 2131428123
                                                        val messageText = ViewBindings.findChildViewById<View>(root, 2131428123) as TextView?
                                                        if (messageText != null) {
                                                            // The cast assumes the layout's root is a
                                                            // FrameLayout. The argument order must match the
                                                            // MainSettingsBinding constructor's parameter order.
                                                            return MainSettingsBinding(
                                                                root as FrameLayout, button, constraintLayout,
                                                                secondConstraintLayout, progressContainer, titleText,
                                                                frameLayout, buttonRow, listRows,
                                                                subtitleText, messageText
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and missingId was set just before that
        // lookup, so it names the absent view. For example, if the progressContainer lookup fails,
        // the message names 2131428114. getResourceName throws Resources.NotFoundException for an
        // unknown id.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
