package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageLabelBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView iconImage;

    public final TextView labelText;

    /**
     * Root is the last argument here, after the icon and label, unlike the bindings that take root
     * first.
     */
    public ImageLabelBinding(ImageView iconImage, TextView labelText, ConstraintLayout root) {
        this.root = root;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
