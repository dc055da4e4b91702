/*
 * Binds a settings row of icon, title, subtitle and extra text. inflate builds the row and passes
 * its root to bind, which requires each of the four children and stops at the first one that is
 * missing. The constructor only stores views that were already found.
 */
package de.bellarex.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.bellarex.settings.R;

/**
 * View binding of settings_item_subline: the row of SettingsItemSubline with its icon, title,
 * subtitle and optional extra line.
 */
public final class SublineBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView iconImage;
    public final TextView titleView;
    public final TextView subtitleText;
    public final TextView extraText;

    public SublineBinding(ConstraintLayout rootView, ImageView iconImage, TextView titleView,
                          TextView subtitleText, TextView extraText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleView = titleView;
        this.subtitleText = subtitleText;
        this.extraText = extraText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates R.layout.settings_item_subline; attached to parent when attachToParent is true.
     */
    public static SublineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used here only to supply layout params. The row is added by hand below, so
        // the result stays the row root that bind casts to ConstraintLayout.
        View root = inflater.inflate(R.layout.settings_item_subline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing view throws NullPointerException naming its resource.
     */
    public static SublineBinding bind(View rootView) {
        // The checks nest in the order icon, title, subtitle, extra, and id always holds the id
        // being checked. If subtitle_text is absent, the message names subtitle_text and
        // extra_text is never looked up.
        int id = R.id.icon_image;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                id = R.id.subtitle_text;
                TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = R.id.extra_text;
                    TextView extraText = ViewBindings.findChildViewById(rootView, id);
                    if (extraText != null) {
                        return new SublineBinding((ConstraintLayout) rootView, iconImage, titleView, subtitleText, extraText);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
