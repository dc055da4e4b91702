/*
 * Holds a FrameLayout root and a MaterialButton, exposing the root through both
 * ViewProvider.getView and ViewBinding.getRoot.
 */
package app.ui.buttons;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

import app.view.ViewProvider;

public final class ButtonFrameBinding implements ViewProvider, ViewBinding {

    public final FrameLayout root;

    public final MaterialButton button;

    /**
     * Keeps the passed views as they are; nothing is inflated or looked up here.
     */
    public ButtonFrameBinding(FrameLayout root, MaterialButton button) {
        this.root = root;
        this.button = button;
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
