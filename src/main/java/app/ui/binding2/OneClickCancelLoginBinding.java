package app.ui.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.bellarex.common.ui.account.oneclickcancel.OneClickCancelLoginView;

/**
 * Pairs the ConstraintLayout root with its login view; getRoot() returns the root given to the
 * constructor.
 */
public final class OneClickCancelLoginBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final OneClickCancelLoginView loginView;

    public OneClickCancelLoginBinding(ConstraintLayout root, OneClickCancelLoginView loginView) {
        this.root = root;
        this.loginView = loginView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
