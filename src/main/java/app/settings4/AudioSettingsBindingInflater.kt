/*
 * Builds a CheckSettingsBinding by inflating f_settings_check, optionally attaching it to the
 * parent, and finding its three required SettingsItemCheck views. Being a function object, it fits
 * wherever a (LayoutInflater, ViewGroup?, Boolean) factory is expected.
 */
package app.settings4

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import de.bellarex.settings.R
import de.bellarex.settings.ui.custom.SettingsItemCheck
import app.ui.binding2.CheckSettingsBinding

object AudioSettingsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> CheckSettingsBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CheckSettingsBinding {

        // Inflates detached and adds the view by hand, so passing attachToParent true with a null
        // parent throws at parent!!.
        val root = inflater.inflate(R.layout.f_settings_check, parent, false)

        if (attachToParent) {
            parent!!.addView(root)
        }

        val itemCheck128 = root.findViewById<SettingsItemCheck>(R.id.itemCheck128)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.itemCheck128)}")

        val itemCheck238 = root.findViewById<SettingsItemCheck>(R.id.itemCheck238)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.itemCheck238)}")

        val itemCheck320 = root.findViewById<SettingsItemCheck>(R.id.itemCheck320)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.itemCheck320)}")

        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return CheckSettingsBinding(root as LinearLayout,
            itemCheck128,
            itemCheck238,
            itemCheck320
        )
    }
}
