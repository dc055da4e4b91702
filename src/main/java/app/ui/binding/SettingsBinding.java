/*
 * View binding for a scrolling screen whose root is the ScrollView. It holds a title, two
 * checkboxes with labels, an action button, a list layout, a nested ContainerBinding and two
 * nested LoginFormBinding sections.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class SettingsBinding implements ViewBinding {
    public final MaterialButton actionButton;
    public final CheckBox firstCheckBox;
    public final TextView firstLabel;
    /**
     * The nested bindings keep their own root and variant; their views are reached through them,
     * not through this class.
     */
    public final LoginFormBinding firstSection;
    public final CheckBox lastCheckBox;
    public final TextView lastLabel;
    public final LinearLayout listLayout;
    public final LoginFormBinding lastSection;
    public final ContainerBinding pageBinding;
    public final ScrollView scrollView;
    public final TextView titleView;

    /**
     * Argument order differs from field order. Swapping arguments of the same type, such as the
     * two checkboxes, the two labels or the two LoginFormBinding sections, still compiles but
     * mixes up the views.
     */
    public SettingsBinding(ScrollView scrollView, TextView titleView, LinearLayout layout, CheckBox firstCheckBox, MaterialButton actionButton, CheckBox lastCheckBox, TextView firstLabel, TextView lastLabel, ContainerBinding pageBinding, LoginFormBinding firstSection, LinearLayout listLayout, LoginFormBinding lastSection) {
        this.scrollView = scrollView;
        this.titleView = titleView;
        this.firstCheckBox = firstCheckBox;
        this.actionButton = actionButton;
        this.lastCheckBox = lastCheckBox;
        this.firstLabel = firstLabel;
        this.lastLabel = lastLabel;
        this.pageBinding = pageBinding;
        this.firstSection = firstSection;
        this.listLayout = listLayout;
        this.lastSection = lastSection;
    }

    @Override
    public final View getRoot() {
        return this.scrollView;
    }
}
