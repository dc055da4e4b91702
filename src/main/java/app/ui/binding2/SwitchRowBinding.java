package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * A ConstraintLayout root with a subtitle and a MaterialSwitch; getRoot() returns the root, so the
 * switch is reached through toggleSwitch.
 */
public final class SwitchRowBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final TextView subtitleText;

    public final MaterialSwitch toggleSwitch;

    public SwitchRowBinding(ConstraintLayout root, TextView subtitleText,
                            MaterialSwitch toggleSwitch) {
        this.root = root;
        this.subtitleText = subtitleText;
        this.toggleSwitch = toggleSwitch;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
