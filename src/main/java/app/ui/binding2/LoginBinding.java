package app.ui.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.bellarex.common.ui.account.login.LoginView;

/**
 * Pairs the ConstraintLayout root with its LoginView; a() returns that root.
 */
public final class LoginBinding implements V3.a_2 {
    public final ConstraintLayout root;

    public final LoginView loginView;

    public LoginBinding(ConstraintLayout root, LoginView loginView) {
        this.root = root;
        this.loginView = loginView;
    }

    @Override
    public final View a() {
        return root;
    }

}
