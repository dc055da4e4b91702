/*
 * Holds a ConstraintLayout root with a title TextView and an ImageView, all final and set once;
 * getRoot() returns the root.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TitleImageBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final TextView titleText;

    public final ImageView iconImage;

    /**
     * Takes iconImage, then titleText, then root, which differs from the field order.
     */
    public TitleImageBinding(ImageView iconImage, TextView titleText, ConstraintLayout root) {
        this.root = root;
        this.titleText = titleText;
        this.iconImage = iconImage;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
