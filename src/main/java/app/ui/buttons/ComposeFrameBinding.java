/*
 * Binding for a FrameLayout root and a ComposeView; getView and getRoot both hand out the frame,
 * while composeView is exposed only as a field.
 */
package app.ui.buttons;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBinding;

import app.view.ViewProvider;

public final class ComposeFrameBinding implements ViewProvider, ViewBinding {

    public final FrameLayout root;

    public final ComposeView composeView;

    /**
     * Only stores references; the ComposeView gets no content here.
     */
    public ComposeFrameBinding(FrameLayout root, ComposeView composeView) {
        this.root = root;
        this.composeView = composeView;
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
