package app.ui.sections;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import app.view.ViewProvider;

/**
 * Gathers the views of an info card, three ImageViews and four TextViews plus a ConstraintLayout
 * root, so code can fill them directly; both accessors return the root.
 */
public final class InfoCardBinding implements ViewProvider, ViewBinding {

    public final ConstraintLayout root;

    public final ImageView image;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;

    public final ImageView secondImage;

    public final ImageView thirdImage;

    /**
     * Eight references assigned one to one; swapping any of the four TextView or three ImageView
     * arguments still compiles, since each group shares a type.
     */
    public InfoCardBinding(ConstraintLayout root, ImageView image, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, ImageView secondImage, ImageView thirdImage) {
        this.root = root;
        this.image = image;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
    }

    @Override // app.view.ViewProvider
    public final View getView() {
        return this.root;
    }

    /**
     * The same root view, for the fragments' ViewBinding contract.
     */
    @Override
    public final View getRoot() {
        return this.root;
    }
}
