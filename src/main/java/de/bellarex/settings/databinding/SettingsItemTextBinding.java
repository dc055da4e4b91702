/*
 * Binds a row that holds a title and a check box. inflate builds the row detached, adds it to the
 * parent if asked, and passes it to bind, which looks up both children by id and wraps them. The
 * constructor only stores views that were already found.
 */
package de.bellarex.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.bellarex.settings.R;

/**
 * View binding of settings_item_check: the row of SettingsItemCheck, its title and its check mark.
 */
public final class SettingsItemTextBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView titleView;
    public final CheckBox secondCheckBox;

    public SettingsItemTextBinding(ConstraintLayout rootView, TextView titleView, CheckBox secondCheckBox) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.secondCheckBox = secondCheckBox;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates R.layout.settings_item_check; attached to parent when attachToParent is true.
     */
    public static SettingsItemTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards keeps the result as
        // the row itself rather than the parent, which bind needs for its cast.
        View root = inflater.inflate(R.layout.settings_item_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing view throws NullPointerException naming its resource.
     */
    public static SettingsItemTextBinding bind(View rootView) {
        // id is reassigned before each lookup, so the exception names the first view that is
        // missing. For example, a row without second_check_box reports that resource.
        int id = R.id.title_view;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
            id = R.id.second_check_box;
            CheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (secondCheckBox != null) {
                // The cast requires the layout's root to be a ConstraintLayout; any other root
                // type throws ClassCastException.
                return new SettingsItemTextBinding((ConstraintLayout) rootView, titleView, secondCheckBox);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
