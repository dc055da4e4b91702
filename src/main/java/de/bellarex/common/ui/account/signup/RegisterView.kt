/*
 * Inflates the registration layout, whose root must be a ScrollView, and builds a SettingsBinding
 * during construction. It requires eight top-level views, an included page holding the
 * confirm-email field, two included forms and a middle container. A missing view throws a
 * NullPointerException naming the first missing ID, except that a view missing inside the page
 * throws at once with its own ID. Once bound, the keyboard action chains the first form to the
 * confirm-email field and then to the last form, which uses Done. The three text inputs get
 * RegisterTextWatcher instances tagged 0, 1 and 2, and updateRegisterButton recomputes the
 * register button from those fields and a checkbox.
 */
package de.bellarex.common.ui.account.signup

import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ContainerBinding
import app.ui.binding.LoginFormBinding
import app.ui.binding.SettingsBinding
import com.google.android.gms.internal.measurement.e2_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.bellarex.common.R
import listeners.FocusListener
import signup.ImeActionListener
import signup.RegisterTextWatcher
import androidx.viewbinding.ViewBindings

class RegisterView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    companion object {

        const val DEFAULT_VALUE = 0

    }

    val binding = bindViews(context)

    private fun bindViews(context: Context): SettingsBinding {
        val root = LayoutInflater.from(context).inflate(R.layout.view_register, this, false)
        addView(root)

        val titleView = ViewBindings.findChildViewById<TextView>(root, R.id.log_in_button)
        val parentContainer =
            ViewBindings.findChildViewById<LinearLayout>(root, R.id
                .layout_register_form)
        val firstCheckBox =
            ViewBindings.findChildViewById<CheckBox>(root, R.id.first_check_box)
        val firstCheckBoxText =
            ViewBindings.findChildViewById<TextView>(root, R.id.first_check_box_text)
        val registerButton =
            ViewBindings.findChildViewById<MaterialButton>(root, R.id.register_button)
        val secondCheckBox =
            ViewBindings.findChildViewById<CheckBox>(root, R.id.second_check_box)
        val termsText = ViewBindings.findChildViewById<TextView>(root, R.id.terms_text)
        val privacyText = ViewBindings.findChildViewById<TextView>(root, R.id.privacy_text)
        // beforePage gates the page binding, so a problem with an earlier view is reported under
        // its own ID instead of the page's.
        val beforePage = titleView != null && parentContainer != null && firstCheckBox != null &&
            firstCheckBoxText != null && registerButton != null && secondCheckBox != null &&
            termsText != null && privacyText != null
        val pageView = ViewBindings.findChildViewById<View>(root, R.id.page)
        // Looked up inside pageView rather than root, so these IDs must belong to the included
        // page; with no page all three stay null.
        val confirmEmailInput =
            pageView?.let { ViewBindings.findChildViewById<TextInputEditText>(it, R.id.confirm_email_input) }
        val confirmEmailLayout =
            pageView?.let { ViewBindings.findChildViewById<TextInputLayout>(it, R.id.confirm_email_layout) }
        val confirmEmailLabel =
            pageView?.let { ViewBindings.findChildViewById<TextView>(it, R.id.confirm_email_label) }
        // A missing view inside the included page is reported against the page itself
        val pageBinding = if (beforePage && pageView != null) {
            // All three views must exist, although only the input and the layout go into
            // ContainerBinding.
            if (confirmEmailInput != null && confirmEmailLayout != null && confirmEmailLabel != null) {
                ContainerBinding(pageView as ConstraintLayout, confirmEmailInput, confirmEmailLayout)
            } else {
                // Resolved through pageView's resources and thrown right away, so this error fires
                // before the outer else chain could run.
                val resourceName = pageView.resources.getResourceName(
                    if (confirmEmailInput == null) {
                        R.id.confirm_email_input
                    } else if (confirmEmailLayout == null) {
                        R.id.confirm_email_layout
                    } else {
                        R.id.confirm_email_label
                    }
                )
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        } else {
            null
        }
        // Each later section depends on the one before it. If first_section is missing,
        // lastSection is also null, yet the outer chain reports first_section because it is
        // checked first.
        val firstSection = if (pageBinding != null) {
            ViewBindings.findChildViewById<View>(root, R.id.first_section)?.let { LoginFormBinding.bindLoginForm(it) }
        } else {
            null
        }
        val middleSection = ViewBindings.findChildViewById<LinearLayout>(root, R.id.middle_section)

        val lastSection = if (firstSection != null && middleSection != null) {
            ViewBindings.findChildViewById<View>(root, R.id.fourth_section)?.let { LoginFormBinding.bindSettingsForm(it) }
        } else {
            null
        }


        return if (titleView != null && parentContainer != null && firstCheckBox != null &&
            firstCheckBoxText != null && registerButton != null && secondCheckBox != null &&
            termsText != null && privacyText != null && confirmEmailInput != null &&
            confirmEmailLayout != null && pageBinding != null && firstSection != null &&
            middleSection != null && lastSection != null
        ) {
            val binding = SettingsBinding(
                root as ScrollView, titleView, parentContainer, firstCheckBox,
                registerButton, secondCheckBox, termsText, privacyText, pageBinding, firstSection, middleSection, lastSection
            )
            val passwordLayout = firstSection.passwordLayout
            val passwordLayout2 = lastSection.passwordLayout
            // The first form and the confirm field get the email hint, while the last form gets a
            // literal hint string instead of a View constant; all three need API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                passwordLayout.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
                confirmEmailLayout.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
                passwordLayout2.setAutofillHints("newPassword")
            }
            // Each editor-action listener receives the next field in the chain together with the
            // value 1: the first form leads to the confirm field, and the confirm field leads to
            // the last form.
            passwordLayout.editText?.setOnEditorActionListener(
                ImeActionListener(confirmEmailLayout.editText, 1)
            )
            confirmEmailLayout.editText?.setOnEditorActionListener(
                ImeActionListener(passwordLayout2.editText, 1)
            )
            // Everything in this block runs only when the last form's layout has an edit text. If
            // editText is null, no focus listener, action listener or text watcher is attached to
            // any of the three fields.
            passwordLayout2.editText?.apply {
                // Done ends the chain here, and this field's action listener receives the
                // RegisterView with 0 instead of a next field.
                imeOptions = EditorInfo.IME_ACTION_DONE
                setOnFocusChangeListener(
                    FocusListener(
                        this@RegisterView,
                        2
                    )
                )
                setOnEditorActionListener(
                    ImeActionListener(
                        this@RegisterView,
                        0
                    )
                )
                // Tags 0, 1 and 2 distinguish the first form's field, the confirm-email input and
                // the last form's field.
                firstSection.emailField.addTextChangedListener(
                    RegisterTextWatcher(
                        this@RegisterView,
                        0
                    )
                )
                confirmEmailInput.addTextChangedListener(
                    RegisterTextWatcher(
                        this@RegisterView,
                        1
                    )
                )
                lastSection.emailField.addTextChangedListener(
                    RegisterTextWatcher(
                        this@RegisterView,
                        2
                    )
                )
            }
            // Orientation follows the boolean from e2_2.A(context): true gives vertical, false
            // gives horizontal.
            parentContainer.orientation = if (e2_2.A(context)) {
                LinearLayout.VERTICAL
            } else {
                LinearLayout.HORIZONTAL
            }
            titleView.apply {
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
            binding
        } else {
            val resources = root.resources
            // A null pageBinding here can only mean the page view itself was absent, because
            // missing views inside the page already threw above.
            val resourceName = resources.getResourceName(
                if (titleView == null) {
                    R.id.log_in_button
                } else if (parentContainer == null) {
                    R.id.layout_register_form
                } else if (firstCheckBox == null) {
                    R.id.first_check_box
                } else if (firstCheckBoxText == null) {
                    R.id.first_check_box_text
                } else if (registerButton == null) {
                    R.id.register_button
                } else if (secondCheckBox == null) {
                    R.id.second_check_box
                } else if (termsText == null) {
                    R.id.terms_text
                } else if (privacyText == null) {
                    R.id.privacy_text
                } else if (pageBinding == null) {
                    R.id.page
                } else if (firstSection == null) {
                    R.id.first_section
                } else if (middleSection == null) {
                    R.id.middle_section
                } else {
                    R.id.fourth_section
                }
            )
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    /**
     * Enabled only when the first form, the page's text layout and the last form all hold
     * non-blank text and lastCheckBox is checked; for example, all three filled with the box
     * unchecked stays disabled. A null editText counts as blank, because isNullOrBlank treats null
     * as blank.
     */
    fun updateRegisterButton() {
        binding.run {
            actionButton.isEnabled = !firstSection
                .passwordLayout.editText?.text.isNullOrBlank() && !(pageBinding
                .textLayout as TextInputLayout).editText?.text.isNullOrBlank() && !lastSection
                .passwordLayout.editText?.text.isNullOrBlank() && lastCheckBox
                .isChecked
        }
    }

}
