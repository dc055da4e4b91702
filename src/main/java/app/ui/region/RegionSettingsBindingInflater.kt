/*
 * Inflates the region settings layout and binds its four check items, failing with the first
 * missing view's resource name when any is absent.
 */
package app.ui.region

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding2.RegionSettingsBinding
import de.bellarex.settings.R
import de.bellarex.settings.ui.custom.SettingsItemCheck

object RegionSettingsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> RegionSettingsBinding {
    override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attach: Boolean): RegionSettingsBinding {
        // Inflated with attachToRoot false so the root itself is returned; attaching happens
        // manually next, which needs a non-null group when attach is true.
        val view: View = inflater.inflate(R.layout.region_settings, group, false)
        if (attach) group!!.addView(view)
        // ID of the first view that could not be found, reported in the error below
        var missingId = R.id.check_item_all
        // Lookups are nested so missingId names the first ID not found, since each one is set just
        // before its lookup.
        val checkItemAll = ViewBindings.findChildViewById<SettingsItemCheck>(view, R.id.check_item_all)
        if (checkItemAll != null) {
            missingId = R.id.check_item_europe
            val checkItemEurope = ViewBindings.findChildViewById<SettingsItemCheck>(view, R.id.check_item_europe)
            if (checkItemEurope != null) {
                missingId = R.id.check_item_usa
                val checkItemUSA = ViewBindings.findChildViewById<SettingsItemCheck>(view, R.id.check_item_usa)
                if (checkItemUSA != null) {
                    missingId = R.id.check_item_asia
                    val checkItemAsia = ViewBindings.findChildViewById<SettingsItemCheck>(view, R.id.check_item_asia)
                    if (checkItemAsia != null) {
                        // The root is cast to LinearLayout, so a different root type throws
                        // ClassCastException here.
                        return RegionSettingsBinding(view as LinearLayout, checkItemAll, checkItemEurope, checkItemUSA, checkItemAsia)
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry form of the ID for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
