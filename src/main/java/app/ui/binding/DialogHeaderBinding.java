/*
 * View binding pairing a ConstraintLayout root with a DialogHeader and a FragmentContainerView.
 * getRoot returns the root, while the header and container are exposed as fields for direct use.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import de.bellarex.common.ui.dialog.DialogHeader;

public final class DialogHeaderBinding implements ViewBinding {
    public final FragmentContainerView fragmentContainer;
    public final DialogHeader header;
    public final ConstraintLayout root;

    public DialogHeaderBinding(ConstraintLayout constraintLayout, FragmentContainerView fragmentContainerView, DialogHeader dialogHeader) {
        this.root = constraintLayout;
        this.fragmentContainer = fragmentContainerView;
        this.header = dialogHeader;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
