/*
 * Builds the news settings view binding by hand. It inflates the layout, optionally attaches it to
 * the parent, then looks up the switch and ad frame by ID and wraps the frame in a container
 * binding. A missing view stops with an exception naming the first absent ID.
 */
package app.settings.news

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.ContainerBinding
import de.bellarex.settings.R
import de.bellarex.settings.databinding.FragmentSettingsNewsBinding
import de.bellarex.settings.ui.custom.SettingsItemSwitch

object NewsSettingsBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentSettingsNewsBinding> {
	override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingsNewsBinding {
		// Inflates unattached so that attachToParent alone decides attachment; when it is true,
		// parent must be non-null or the !! throws.
		val root = inflater.inflate(R.layout.fragment_settings_news, parent, false)
		if (attachToParent) {
			parent!!.addView(root)
		}

		var rootMissingId: Int
		val swEnable = ViewBindings.findChildViewById<SettingsItemSwitch>(root, R.id.swEnable)
		if (swEnable != null) {
			val adFrame = ViewBindings.findChildViewById<View>(root, R.id.adFrame)
			if (adFrame != null) {
				val adFrameLayout = adFrame as FrameLayout
				val adContainerViewBinding = ContainerBinding(adFrameLayout, adFrameLayout, 1)
				return FragmentSettingsNewsBinding(
					root as LinearLayout,
					swEnable,
					adContainerViewBinding,
				)
			}

			rootMissingId = R.id.adFrame
		} else {
			rootMissingId = R.id.swEnable
		}

		throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(rootMissingId)}")
	}
}
