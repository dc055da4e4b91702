/*
 * Gives typed access to one RegisterView; both fields are final and take the constructor arguments
 * unchanged, with no lookup or null check.
 */
package app.ui.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.bellarex.common.ui.account.signup.RegisterView;

/**
 * Pairs the ConstraintLayout root with its RegisterView; getRoot() returns that same root.
 */
public final class RegisterBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final RegisterView registerView;

    public RegisterBinding(ConstraintLayout root, RegisterView registerView) {
        this.root = root;
        this.registerView = registerView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
