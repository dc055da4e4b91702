package app.ui.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.bellarex.common.ui.account.signup.RegisterView;

/**
 * Pairs the ConstraintLayout root with its RegisterView; a() returns that same root.
 */
public final class RegisterBinding implements V3.a_2 {
    public final ConstraintLayout root;

    public final RegisterView registerView;

    public RegisterBinding(ConstraintLayout root, RegisterView registerView) {
        this.root = root;
        this.registerView = registerView;
    }

    @Override
    public final View a() {
        return root;
    }

}
