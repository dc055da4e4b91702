/*
 * References to the views of a bordered section, namely a FrameLayout root, a ConstraintLayout, a
 * BorderView, an ImageView and a second FrameLayout, with the root served through both getView and
 * getRoot.
 */
package app.ui.sections;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import app.view.ViewProvider;

import de.bellarex.home.ui.view.section.BorderView;

public final class BorderSectionBinding implements ViewProvider, ViewBinding {

    public final FrameLayout root;

    public final ConstraintLayout contentLayout;

    public final BorderView border;

    public final ImageView image;

    /**
     * Separate from root, though of the same type; the accessors never return it.
     */
    public final FrameLayout container;

    /**
     * Plain assignment of all five views; nothing is validated.
     */
    public BorderSectionBinding(FrameLayout root, ConstraintLayout contentLayout, BorderView border, ImageView image, FrameLayout container) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.border = border;
        this.image = image;
        this.container = container;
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
