/*
 * View binding holding a root, two holders and a text layout, with kind choosing how the root is
 * cast. Kind 1 means FrameLayout and every other value means ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ContainerPairBinding implements ViewBinding {
    public final View firstHolder;
    public final Object secondHolder;
    // Selects which layout type the root view is cast to.
    public final int kind;
    public final ViewGroup root;
    public final Object textLayout;

    public ContainerPairBinding(ViewGroup root, View firstHolder, Object secondHolder, Object textLayout, int kind) {
        this.kind = kind;
        this.root = root;
        this.firstHolder = firstHolder;
        this.secondHolder = secondHolder;
        this.textLayout = textLayout;
    }

    @Override
    public final View getRoot() {
        switch (this.kind) {
            case 0:
                return (ConstraintLayout) this.root;
            case 1:
                return (FrameLayout) this.root;
            // Kind 0 and any unknown kind share this cast, so for them the root must be a
            // ConstraintLayout or getRoot throws ClassCastException.
            default:
                return (ConstraintLayout) this.root;
        }
    }
}
