/*
 * View-binding holder for a card made of a button, an icon and a text plus a ConstraintLayout
 * root; it only keeps references, and both getView and getRoot return that root.
 */
package app.ui.buttons;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

import app.view.ViewProvider;

public final class ButtonCardBinding implements ViewProvider, ViewBinding {

    public final ConstraintLayout root;

    public final MaterialButton button;

    public final ImageView icon;

    public final TextView text;

    /**
     * Stores each argument as given, with no lookup or null check.
     */
    public ButtonCardBinding(ConstraintLayout root, MaterialButton button, ImageView icon, TextView text) {
        this.root = root;
        this.button = button;
        this.icon = icon;
        this.text = text;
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
