/*
 * Builds typed access to a switch row. inflate loads settings_item_switch and hands its root to
 * bind, which finds subtitle_text and toggle_switch by id before constructing the binding.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.bellarex.settings.R;

import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * A ConstraintLayout root with a subtitle and a MaterialSwitch; getRoot() returns the root, so the
 * switch is reached through toggleSwitch.
 */
public final class SwitchRowBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final TextView subtitleText;

    public final MaterialSwitch toggleSwitch;

    /**
     * The root comes first here, unlike ImageLabelBinding, whose constructor takes it last.
     */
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

    /**
     * Inflates R.layout.settings_item_switch; attached to parent when attachToParent is true.
     */
    public static SwitchRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater use it for layout parameters without
        // attaching the view; addView below attaches it only on request, and bind runs in both
        // cases.
        View root = inflater.inflate(R.layout.settings_item_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing view throws NullPointerException naming its resource.
     */
    public static SwitchRowBinding bind(View rootView) {
        // id tracks the lookup in progress, so the message names the first missing view;
        // subtitle_text is checked before toggle_switch.
        int id = R.id.subtitle_text;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText != null) {
            id = R.id.toggle_switch;
            MaterialSwitch toggleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch != null) {
                // Casting rootView throws a ClassCastException if the root is not a
                // ConstraintLayout.
                return new SwitchRowBinding((ConstraintLayout) rootView, subtitleText, toggleSwitch);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
