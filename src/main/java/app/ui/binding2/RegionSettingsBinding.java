/*
 * Holds the views of the region settings layout, so callers reach the four region check items
 * directly. getRoot hands over the LinearLayout that the binding is attached through.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import de.bellarex.settings.ui.custom.SettingsItemCheck;

/**
 * Binding of region_settings: a LinearLayout root with the four region options, in layout order
 * check_item_all, check_item_europe, check_item_usa, check_item_asia.
 */
public final class RegionSettingsBinding implements ViewBinding {
    public final LinearLayout root;

    public final SettingsItemCheck firstRegionOption;

    public final SettingsItemCheck secondRegionOption;

    public final SettingsItemCheck thirdRegionOption;

    public final SettingsItemCheck fourthRegionOption;

    /**
     * The constructor only stores the views it is given. Callers must pass them in layout order,
     * because the field names do not say which region each option is.
     */
    public RegionSettingsBinding(LinearLayout root, SettingsItemCheck firstRegionOption,
                                 SettingsItemCheck secondRegionOption, SettingsItemCheck thirdRegionOption,
                                 SettingsItemCheck fourthRegionOption) {
        this.root = root;
        this.firstRegionOption = firstRegionOption;
        this.secondRegionOption = secondRegionOption;
        this.thirdRegionOption = thirdRegionOption;
        this.fourthRegionOption = fourthRegionOption;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
