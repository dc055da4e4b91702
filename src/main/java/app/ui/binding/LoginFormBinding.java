/*
 * View binding for a form rooted at a ConstraintLayout that holds a text input field and its input
 * layout. Two factory methods bind different layouts. Each looks up three required children by ID,
 * stops at the first missing one and throws a NullPointerException naming it. The login factory
 * yields variant 0, the settings factory yields variant 1, and getRoot returns the same root for
 * either.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginFormBinding implements ViewBinding {
    public final TextInputEditText emailField;
    public final TextInputLayout passwordLayout;
    public final int variant;
    public final ConstraintLayout root;

    public LoginFormBinding(ConstraintLayout root, TextInputEditText emailField, TextInputLayout passwordLayout, int variant) {
        this.variant = variant;
        this.root = root;
        this.emailField = emailField;
        this.passwordLayout = passwordLayout;
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.root;
            default:
                return this.root;
        }
    }

    public static LoginFormBinding bindLoginForm(View view) {
        // id always holds the ID currently being looked up, so the error message names the first
        // absent child.
        int id = 2131427532;
        // This TextView must exist, but it is not kept in the binding.
        if (((TextView) ViewBindings.findChildViewById(view, 2131427532)) != null) {
            id = 2131427628;
            TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, 2131427628);
            if (textInputEditText != null) {
                id = 2131427629;
                TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, 2131427629);
                if (textInputLayout != null) {
                    // The passed view itself becomes the root, so it must be a ConstraintLayout or
                    // this throws ClassCastException.
                    return new LoginFormBinding((ConstraintLayout) view, textInputEditText, textInputLayout, 0);
                }
            }
        }
        // getResourceName throws Resources.NotFoundException for an unknown ID, in place of the
        // NullPointerException below.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static LoginFormBinding bindSettingsForm(View view) {
        // Same checks as bindLoginForm in a different order: edit text first, then input layout,
        // then the TextView.
        int id = 2131428042;
        TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, 2131428042);
        if (textInputEditText != null) {
            id = 2131428043;
            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, 2131428043);
            if (textInputLayout != null) {
                id = 2131428044;
                if (((TextView) ViewBindings.findChildViewById(view, 2131428044)) != null) {
                    return new LoginFormBinding((ConstraintLayout) view, textInputEditText, textInputLayout, 1);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
