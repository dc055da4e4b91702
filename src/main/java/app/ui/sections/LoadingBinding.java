/*
 * Binds a layout with a FrameLayout root, a ComposeView, a CircularProgressIndicator and a nested
 * ButtonPanelBinding; getView and getRoot return only the root.
 */
package app.ui.sections;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;

import app.view.ViewProvider;

public final class LoadingBinding implements ViewProvider, ViewBinding {

    public final FrameLayout root;

    public final ComposeView composeView;

    /**
     * A nested binding, so the panel views are reached through it, for example content.button or
     * content.title.
     */
    public final ButtonPanelBinding content;

    public final CircularProgressIndicator progressIndicator;

    /**
     * Stores the four references unchanged.
     */
    public LoadingBinding(FrameLayout root, ComposeView composeView, ButtonPanelBinding content, CircularProgressIndicator progressIndicator) {
        this.root = root;
        this.composeView = composeView;
        this.content = content;
        this.progressIndicator = progressIndicator;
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
