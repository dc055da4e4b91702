/*
 * Holds a LinearLayout root, one SettingsItemSwitch and a nested ContainerBinding, each set once
 * by the constructor; getRoot() returns the LinearLayout.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.ui.binding.ContainerBinding;

import de.bellarex.settings.ui.custom.SettingsItemSwitch;

public final class SettingsSwitchBinding implements ViewBinding {
    public final LinearLayout root;

    public final SettingsItemSwitch switchItem;

    /**
     * This is a binding rather than a View, so its views are reached through it.
     */
    public final ContainerBinding sectionItem;

    public SettingsSwitchBinding(LinearLayout root, SettingsItemSwitch switchItem,
                                 ContainerBinding sectionItem) {
        this.root = root;
        this.switchItem = switchItem;
        this.sectionItem = sectionItem;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
