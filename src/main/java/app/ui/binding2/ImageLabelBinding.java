package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageLabelBinding implements V3.a_2 {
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
    public final View a() {
        return root;
    }

}
