/*
 * Inflates the settings layout and gathers its child views into a SettingsScreenBinding. Each
 * required view is looked up by id in turn inside a run block. The first lookup that returns null
 * leaves the block with id still holding that view's id, and the method then throws, naming that
 * id's resource. When every view is present, the binding is returned from inside the block, so the
 * throw is reached only when a view is missing. Two FrameLayout children are wrapped in
 * ContainerBinding instances before the binding is built.
 */
package app.settings3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ContainerBinding
import de.bellarex.settings.R
import app.ui.binding2.SettingsScreenBinding
import de.bellarex.settings.ui.custom.SettingsItemLink
import de.bellarex.settings.ui.custom.SettingsItemSubline
import de.bellarex.settings.ui.custom.SettingsItemSwitch

object SettingsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> SettingsScreenBinding {
    /**
     * p3 asks for the inflated view to be added to p2. p2 may be null only when p3 is false,
     * because the attach path uses p2!!.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): SettingsScreenBinding {
        // Inflating with attachToRoot false returns the layout's own root view; p2, when present,
        // only supplies layout parameters, and attaching is done separately below.
        val inflated = p1.inflate(R.layout.fragment_settings, p2, false)
        if (p3) {
            p2!!.addView(inflated)
        }
        // Id of the view looked up last; named in the exception when that view is missing.
        var id = 2131427702
        // Every return@run skips the binding construction and falls through to the throw, with id
        // naming the view that was not found.
        run {
            // A null lookup passes the nullable cast and takes the missing-view path. A view that
            // exists but has another class makes the cast throw ClassCastException instead.
            val fragmentContainer = ViewBindings.findChildViewById<View>(inflated, id) as FragmentContainerView? ?: return@run
            id = 2131427703
            val scrollView = ViewBindings.findChildViewById<View>(inflated, id) as ScrollView? ?: return@run
            id = 2131427704
            val textView1 = ViewBindings.findChildViewById<View>(inflated, id) as TextView? ?: return@run
            id = 2131427705
            // This view must exist, but it is only checked for presence and is not passed to the
            // binding.
            if (ViewBindings.findChildViewById<View>(inflated, id) as TextView? == null) return@run
            id = 2131427706
            val textView2 = ViewBindings.findChildViewById<View>(inflated, id) as TextView? ?: return@run
            id = 2131427707
            val textView3 = ViewBindings.findChildViewById<View>(inflated, id) as TextView? ?: return@run
            id = 2131427708
            val link1 = ViewBindings.findChildViewById<View>(inflated, id) as SettingsItemLink? ?: return@run
            id = 2131427709
            val link2 = ViewBindings.findChildViewById<View>(inflated, id) as SettingsItemLink? ?: return@run
            id = 2131427710
            val section1View = ViewBindings.findChildViewById<View>(inflated, id) ?: return@run
            val section1Layout = section1View as FrameLayout
            // The same FrameLayout is passed as both of the first two ContainerBinding arguments;
            // the lookup returned a plain View, so a non-FrameLayout here throws
            // ClassCastException.
            val section1 = ContainerBinding(section1Layout, section1Layout, 1)
            id = 2131427711
            val link3 = ViewBindings.findChildViewById<View>(inflated, id) as SettingsItemLink? ?: return@run
            id = 2131427712
            val link4 = ViewBindings.findChildViewById<View>(inflated, id) as SettingsItemLink? ?: return@run
            id = 2131427713
            val link5 = ViewBindings.findChildViewById<View>(inflated, id) as SettingsItemLink? ?: return@run
            id = 2131427714
            val link6 = ViewBindings.findChildViewById<View>(inflated, id) as SettingsItemLink? ?: return@run
            id = 2131427715
            val link7 = ViewBindings.findChildViewById<View>(inflated, id) as SettingsItemLink? ?: return@run
            id = 2131427716
            val link8 = ViewBindings.findChildViewById<View>(inflated, id) as SettingsItemLink? ?: return@run
            id = 2131427717
            val subline1 = ViewBindings.findChildViewById<View>(inflated, id) as SettingsItemSubline? ?: return@run
            id = 2131427718
            val link9 = ViewBindings.findChildViewById<View>(inflated, id) as SettingsItemLink? ?: return@run
            id = 2131427719
            val link10 = ViewBindings.findChildViewById<View>(inflated, id) as SettingsItemLink? ?: return@run
            id = 2131427720
            val subline2 = ViewBindings.findChildViewById<View>(inflated, id) as SettingsItemSubline? ?: return@run
            id = 2131427721
            val link11 = ViewBindings.findChildViewById<View>(inflated, id) as SettingsItemLink? ?: return@run
            id = 2131427722
            val link12 = ViewBindings.findChildViewById<View>(inflated, id) as SettingsItemLink? ?: return@run
            id = 2131427723
            val switchItem = ViewBindings.findChildViewById<View>(inflated, id) as SettingsItemSwitch? ?: return@run
            id = 2131427724
            val link13 = ViewBindings.findChildViewById<View>(inflated, id) as SettingsItemLink? ?: return@run
            id = 2131427725
            val link14 = ViewBindings.findChildViewById<View>(inflated, id) as SettingsItemLink? ?: return@run
            id = 2131427726
            val section2View = ViewBindings.findChildViewById<View>(inflated, id) ?: return@run
            val section2Layout = section2View as FrameLayout
            // Built the same way as section1, from its own FrameLayout.
            val section2 = ContainerBinding(section2Layout, section2Layout, 1)
            id = 2131427727
            val link15 = ViewBindings.findChildViewById<View>(inflated, id) as SettingsItemLink? ?: return@run
            id = 2131427728
            val link16 = ViewBindings.findChildViewById<View>(inflated, id) as SettingsItemLink? ?: return@run
            id = 2131427730
            val frameLayout = ViewBindings.findChildViewById<View>(inflated, id) as FrameLayout? ?: return@run
            id = 2131427734
            val textView4 = ViewBindings.findChildViewById<View>(inflated, id) as TextView? ?: return@run
            // Argument order must match the SettingsScreenBinding constructor.
            return SettingsScreenBinding(
                inflated as FrameLayout,
                fragmentContainer,
                scrollView,
                textView1,
                textView2,
                textView3,
                link1,
                link2,
                section1,
                link3,
                link4,
                link5,
                link6,
                link7,
                link8,
                subline1,
                link9,
                link10,
                subline2,
                link11,
                link12,
                switchItem,
                link13,
                link14,
                section2,
                link15,
                link16,
                frameLayout,
                textView4,
            )
        }
        // getResourceName throws Resources.NotFoundException when the id is unknown to the app's
        // resources. The message therefore names the view's resource, for example its package,
        // type and entry name.
        val resourceName = inflated.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
