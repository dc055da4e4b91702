/*
 * Gives typed access to an icon and a label inside a ConstraintLayout. inflate loads the layout
 * and hands its root to bind, which looks up both children and fails with NullPointerException if
 * either one is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.bellarex.settings.R;

public final class ImageLabelBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView iconImage;

    public final TextView labelText;

    /**
     * The root comes last here, unlike the field order.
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

    /**
     * Inflates R.layout.settings_item_link; attached to parent when attachToParent is true.
     */
    public static ImageLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater use it for layout parameters without
        // attaching the view; addView below attaches it only on request.
        View root = inflater.inflate(R.layout.settings_item_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing view throws NullPointerException naming its resource.
     */
    public static ImageLabelBinding bind(View rootView) {
        // id holds the id being looked up, so the message names the first view not found;
        // icon_image is checked before label_text.
        int id = R.id.icon_image;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText != null) {
                // A root that is not a ConstraintLayout causes a ClassCastException.
                return new ImageLabelBinding(iconImage, labelText, (ConstraintLayout) rootView);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
