/*
 * View binding for a layout rooted at a ConstraintLayout with a left and a right icon view plus
 * title and subtitle text views; getRoot returns the root the constructor received.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemBinding implements ViewBinding {
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ConstraintLayout root;
    public final TextView subtitleView;
    public final TextView titleView;

    public ItemBinding(ConstraintLayout root, ImageView leftIcon, ImageView rightIcon, TextView titleView, TextView subtitleView) {
        this.root = root;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
