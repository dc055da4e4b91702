package app.ui.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.bellarex.common.ui.account.password.PasswordResetView;

/**
 * Pairs the ConstraintLayout root with its PasswordResetView; a() returns the root given to the
 * constructor.
 */
public final class PasswordResetBinding implements V3.a_2 {
    public final ConstraintLayout root;

    public final PasswordResetView passwordResetView;

    public PasswordResetBinding(ConstraintLayout root, PasswordResetView passwordResetView) {
        this.root = root;
        this.passwordResetView = passwordResetView;
    }

    @Override
    public final View a() {
        return root;
    }

}
