/*
 * Gives typed access to one LoginView: both fields are final and set once from the constructor
 * arguments, which are stored without any lookup or check.
 */
package app.ui.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.bellarex.common.ui.account.login.LoginView;

/**
 * Pairs the ConstraintLayout root with its LoginView; getRoot() returns that root.
 */
public final class LoginBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final LoginView loginView;

    public LoginBinding(ConstraintLayout root, LoginView loginView) {
        this.root = root;
        this.loginView = loginView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
