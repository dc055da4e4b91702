package app.ui.sections;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

import app.view.ViewProvider;

/**
 * Holds the views of a button panel, namely a button, an icon, a title, a subtitle, an overlay
 * frame and a Guideline, so callers read them as fields; LoadingBinding embeds one as its content.
 */
public final class ButtonPanelBinding implements ViewProvider, ViewBinding {

    public final FrameLayout root;

    public final MaterialButton button;

    public final ImageView icon;

    public final TextView title;

    public final TextView subtitle;

    /**
     * A FrameLayout distinct from the root field; neither accessor returns it.
     */
    public final FrameLayout overlay;

    /**
     * A Guideline is an invisible ConstraintLayout helper that positions other views; it draws
     * nothing itself.
     */
    public final Guideline guideline;

    /**
     * Seven views stored in argument order with no checks.
     */
    public ButtonPanelBinding(FrameLayout root, MaterialButton button, ImageView icon, TextView title, TextView subtitle, FrameLayout overlay, Guideline guideline) {
        this.root = root;
        this.button = button;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.overlay = overlay;
        this.guideline = guideline;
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
