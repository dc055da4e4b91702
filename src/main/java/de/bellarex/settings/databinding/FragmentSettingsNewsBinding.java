/*
 * Holds the news settings layout's root LinearLayout, its switch and the ad frame's nested
 * binding. All of them are passed in by the caller, and this class looks up no views itself.
 */
package de.bellarex.settings.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.ui.binding.ContainerBinding;

import de.bellarex.settings.ui.custom.SettingsItemSwitch;

/**
 * View binding of fragment_settings_news: the news-push switch and the ad frame.
 */
public final class FragmentSettingsNewsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final SettingsItemSwitch swEnable;
    public final ContainerBinding adFrame;

    public FragmentSettingsNewsBinding(LinearLayout rootView, SettingsItemSwitch swEnable, ContainerBinding adFrame) {
        this.rootView = rootView;
        this.swEnable = swEnable;
        this.adFrame = adFrame;
    }

    /**
     * Returns the LinearLayout handed to the constructor, typed so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
