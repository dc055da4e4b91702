/*
 * View binding for a layout rooted at a ConstraintLayout with a title, a message, an action button
 * and two nested login-form bindings; getRoot returns that root unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class DetailBinding implements ViewBinding {

    public final MaterialButton actionButton;

    public final TextView messageView;
    /**
     * primarySection and secondarySection are separate LoginFormBinding objects, so each carries
     * its own root, variant and views.
     */
    public final LoginFormBinding primarySection;

    public final ConstraintLayout root;

    public final LoginFormBinding secondarySection;

    public final TextView titleView;

    public DetailBinding(ConstraintLayout root, TextView titleView, MaterialButton actionButton, TextView messageView, LinearLayout layout, LoginFormBinding primarySection, LoginFormBinding secondarySection) {
        this.root = root;
        this.actionButton = actionButton;
        this.messageView = messageView;
        this.titleView = titleView;
        this.primarySection = primarySection;
        this.secondarySection = secondarySection;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
