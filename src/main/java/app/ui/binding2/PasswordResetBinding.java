package app.ui.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.bellarex.common.ui.account.password.PasswordResetView;

/**
 * Pairs the ConstraintLayout root with its PasswordResetView; getRoot() returns the root given to the
 * constructor.
 */
public final class PasswordResetBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final PasswordResetView passwordResetView;

    public PasswordResetBinding(ConstraintLayout root, PasswordResetView passwordResetView) {
        this.root = root;
        this.passwordResetView = passwordResetView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
