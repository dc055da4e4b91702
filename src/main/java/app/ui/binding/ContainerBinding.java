/*
 * View binding for a single container view whose concrete type is chosen by kind. Kind 0 is a
 * ConstraintLayout, kinds 1 and 2 are FrameLayouts, kind 3 is a ComposeView and any other value is
 * a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ContainerBinding implements ViewBinding {
    public final ViewGroup container;
    // Selects which layout type the root view is cast to.
    public final int kind;
    public final ViewGroup textLayout;

    /**
     * Callers must pair kind with a container of the matching type, since getRoot casts without
     * checking.
     */
    public ContainerBinding(ViewGroup container, ViewGroup textLayout, int kind) {
        this.kind = kind;
        this.container = container;
        this.textLayout = textLayout;
    }

    /**
     * Always yields kind 0, so container is the ConstraintLayout and textLayout holds the
     * TextInputLayout.
     */
    public ContainerBinding(ConstraintLayout constraintLayout, TextInputEditText textInputEditText, TextInputLayout textInputLayout) {
        this.kind = 0;
        this.container = constraintLayout;
        this.textLayout = textInputLayout;
    }

    @Override
    public final View getRoot() {
        switch (this.kind) {
            case 0:
                return (ConstraintLayout) this.container;
            case 1:
                return (FrameLayout) this.container;
            case 2:
                return (FrameLayout) this.container;
            case 3:
                return (ComposeView) this.container;
            // Every value outside 0 to 3, including negatives, lands here. A container of another
            // type throws ClassCastException.
            default:
                return (LinearLayout) this.container;
        }
    }
}
