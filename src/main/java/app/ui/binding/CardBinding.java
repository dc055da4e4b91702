/*
 * View binding whose root depends on kind. Most kinds return the root field cast to a concrete
 * layout, while kind 4 returns the container instead. The three-argument constructor always
 * produces kind 4 with a ConstraintLayout container.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardBinding implements ViewBinding {
    public final View container;
    // Selects which view is the root and which layout type it is cast to.
    public final int kind;
    public final ViewGroup root;
    public final Object textLayout;

    public CardBinding(ViewGroup root, View container, Object textLayout, int kind) {
        this.kind = kind;
        this.root = root;
        this.container = container;
        this.textLayout = textLayout;
    }

    /**
     * Here the LinearLayout goes into root and the ConstraintLayout into container, which is the
     * field getRoot reads for kind 4.
     */
    public CardBinding(ConstraintLayout container, LinearLayout root, LinearLayout textLayout) {
        this.kind = 4;
        this.container = container;
        this.root = root;
        this.textLayout = textLayout;
    }

    @Override
    public final View getRoot() {
        switch (this.kind) {
            case 0:
                return (LinearLayout) this.root;
            case 1:
                return (ConstraintLayout) this.root;
            case 2:
                return (ConstraintLayout) this.root;
            case 3:
                return (ConstraintLayout) this.root;
            case 4:
                return (ConstraintLayout) this.container;
            case 5:
                return (LinearLayout) this.root;
            // Kinds 6 and up, and negative kinds, all cast root to CardView. A root of any other
            // type throws ClassCastException.
            default:
                return (CardView) this.root;
        }
    }
}
