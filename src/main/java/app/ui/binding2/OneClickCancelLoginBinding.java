package app.ui.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.bellarex.common.ui.account.oneclickcancel.OneClickCancelLoginView;

/**
 * Pairs the ConstraintLayout root with its login view; a() returns the root given to the
 * constructor.
 */
public final class OneClickCancelLoginBinding implements V3.a_2 {
    public final ConstraintLayout root;

    public final OneClickCancelLoginView loginView;

    public OneClickCancelLoginBinding(ConstraintLayout root, OneClickCancelLoginView loginView) {
        this.root = root;
        this.loginView = loginView;
    }

    @Override
    public final View a() {
        return root;
    }

}
