/*
 * Holds the login layout's root ConstraintLayout and its one LoginView. Both are found by the
 * caller and passed in, and getRoot hands back that root.
 */
package de.bellarex.settings.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.bellarex.common.ui.account.login.LoginView;

/**
 * View binding of fragment_settings_login: the login form.
 */
public final class FragmentSettingsLoginBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final LoginView loginView;

    public FragmentSettingsLoginBinding(ConstraintLayout rootView, LoginView loginView) {
        this.rootView = rootView;
        this.loginView = loginView;
    }

    /**
     * The return type is narrowed to ConstraintLayout, so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
