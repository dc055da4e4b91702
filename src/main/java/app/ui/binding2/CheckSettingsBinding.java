/*
 * Holds a LinearLayout root and three SettingsItemCheck views in final fields set once by the
 * constructor; getRoot() returns the LinearLayout.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import de.bellarex.settings.ui.custom.SettingsItemCheck;

public final class CheckSettingsBinding implements ViewBinding {
    public final LinearLayout root;

    public final SettingsItemCheck checkFirst;

    public final SettingsItemCheck checkSecond;

    public final SettingsItemCheck checkThird;

    /**
     * Stores the views as given, with no lookup or null check; the three checks share a type, so
     * their order matters.
     */
    public CheckSettingsBinding(LinearLayout root, SettingsItemCheck checkFirst,
                                SettingsItemCheck checkSecond, SettingsItemCheck checkThird) {
        this.root = root;
        this.checkFirst = checkFirst;
        this.checkSecond = checkSecond;
        this.checkThird = checkThird;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
