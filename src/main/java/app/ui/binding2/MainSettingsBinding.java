/*
 * Holds eleven views of a settings layout in final fields set once by the constructor, with a
 * FrameLayout root that getRoot() returns; no lookup or null check happens here.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class MainSettingsBinding implements ViewBinding {
    public final FrameLayout root;

    public final MaterialButton button;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout headerLayout;

    public final FrameLayout progressContainer;

    public final TextView titleText;

    public final FrameLayout footerContainer;

    public final LinearLayout buttonRow;

    public final LinearLayout listRows;

    public final TextView subtitleText;

    public final TextView messageText;

    /**
     * Parameters follow the field order. Several share a type (two ConstraintLayouts, three
     * FrameLayouts, three TextViews and two LinearLayouts), so swapped arguments still compile but
     * bind the wrong views.
     */
    public MainSettingsBinding(FrameLayout root, MaterialButton button,
                               ConstraintLayout contentLayout, ConstraintLayout headerLayout,
                               FrameLayout progressContainer, TextView titleText,
                               FrameLayout footerContainer, LinearLayout buttonRow,
                               LinearLayout listRows, TextView subtitleText, TextView messageText) {
        this.root = root;
        this.button = button;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.progressContainer = progressContainer;
        this.titleText = titleText;
        this.footerContainer = footerContainer;
        this.buttonRow = buttonRow;
        this.listRows = listRows;
        this.subtitleText = subtitleText;
        this.messageText = messageText;
    }

    /**
     * Returns root, not progressContainer or footerContainer, even though both are FrameLayouts
     * too.
     */
    @Override
    public final View getRoot() {
        return root;
    }

}
