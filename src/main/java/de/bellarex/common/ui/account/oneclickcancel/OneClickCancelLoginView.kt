/*
 * Applies the same inflate-and-bind pattern to the one-click-cancel login layout. It requires a
 * button, a subtitle, a title and two included forms, and packs them into a ContainerPairBinding
 * with a trailing 0. A missing view makes construction throw a NullPointerException naming the
 * first missing ID. Once bound, both forms get autofill hints and OneClickCancelTextWatcher
 * instances tagged 0 and 1. onInputChanged reads the fields back through the binding's generic
 * slots to set the button state.
 */
package de.bellarex.common.ui.account.oneclickcancel

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ContainerPairBinding
import app.ui.binding.LoginFormBinding
import com.google.android.material.button.MaterialButton
import de.bellarex.common.R
import app.ui.oneclick.OneClickCancelTextWatcher
import androidx.viewbinding.ViewBindings

class OneClickCancelLoginView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    companion object {

        const val DEFAULT_VALUE = 0

        /**
         * The casts assume the binding was built as below: firstHolder is the button, secondHolder
         * and textLayout are the two LoginFormBindings. Anything else throws ClassCastException.
         * The button is enabled only when both fields are non-blank.
         */
        @JvmStatic
        fun onInputChanged(oneClickCancelView: OneClickCancelLoginView) {
            oneClickCancelView.run {
                binding.run {
                    (firstHolder as MaterialButton).isEnabled =
                        !(secondHolder as LoginFormBinding).emailField.text.isNullOrBlank()
                                && !(textLayout as LoginFormBinding).emailField.text.isNullOrBlank()
                }
            }
        }

    }

    /**
     * Runs during construction, so a missing view makes the constructor itself throw and no
     * half-bound instance is ever returned.
     */
    val binding = bindViews(context)

    private fun bindViews(context: Context): ContainerPairBinding {
        // attachToRoot is false, so root is the layout's top view; the cast below requires it to
        // be a ConstraintLayout, and any other root type fails with ClassCastException.
        val root = LayoutInflater.from(context).inflate(R.layout.view_one_click_cancel_login, this, false)
        addView(root)

        val actionButton =
            ViewBindings.findChildViewById<MaterialButton>(root, R.id.log_in_button)
        val subtitleView = ViewBindings.findChildViewById<TextView>(root, R.id.login_subtitle)
        val titleView = ViewBindings.findChildViewById<TextView>(root, R.id.login_title)
        val containerBinding = ViewBindings.findChildViewById<View>(root, R.id.id_login_container_id)
        // The included forms are only bound once every view before them was found
        val loginInfoContainerBinding = if (actionButton != null && subtitleView != null && titleView != null) {
            containerBinding?.let { LoginFormBinding.bindLoginForm(it) }
        } else {
            null
        }
        val settingsContainerBinding = ViewBindings.findChildViewById<View>(root, R.id.id_settings_container_id)
        // Binding the second form depends on the first, so when the first form is missing the
        // error names id_login_container_id rather than the second form's ID.
        val settingsInfoContainerBinding = if (loginInfoContainerBinding != null) {
            settingsContainerBinding?.let { LoginFormBinding.bindSettingsForm(it) }
        } else {
            null
        }

        return if (actionButton != null && subtitleView != null && titleView != null && loginInfoContainerBinding != null && settingsInfoContainerBinding != null) {
            // The subtitle and title must exist to reach this branch, but only root, the button
            // and the two form bindings are passed in.
            val binding = ContainerPairBinding(
                root as ConstraintLayout, actionButton,
                loginInfoContainerBinding, settingsInfoContainerBinding, 0
            )
            // setAutofillHints is available only from API 26; below that the hints are skipped and
            // the watchers are still attached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                loginInfoContainerBinding.passwordLayout.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
                settingsInfoContainerBinding.passwordLayout.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
            }
            // Each watcher receives this view and a tag: 0 here for the first form, and 1 below
            // for the second form.
            loginInfoContainerBinding.emailField.addTextChangedListener(
                OneClickCancelTextWatcher(
                    this,
                    0
                )
            )
            settingsInfoContainerBinding.emailField.addTextChangedListener(
                OneClickCancelTextWatcher(
                    this,
                    1
                )
            )
            binding
        } else {
            val resources = root.resources
            // Names only the first null in lookup order; for example, a missing subtitle and a
            // missing title report login_subtitle.
            val resourceName = resources.getResourceName(
                if (actionButton == null) {
                    R.id.log_in_button
                } else if (subtitleView == null) {
                    R.id.login_subtitle
                } else if (titleView == null) {
                    R.id.login_title
                } else if (loginInfoContainerBinding == null) {
                    R.id.id_login_container_id
                } else {
                    R.id.id_settings_container_id
                }
            )
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

}
