/*
 * Switches the fragment's top area on each navigation change. On the settings destination the
 * toolbar becomes invisible and keeps its space, and the extra compose view is shown. On any other
 * destination the toolbar is shown and the compose view is gone.
 */
package app.main

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import de.bellarex.app.MainFragment
import de.bellarex.app.R

class ToolbarVisibilityListener(private val fragment: MainFragment) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val hideAppBarSettings = destination.id == R.id.settingsFragment
        (fragment.binding.toolbar as Toolbar).setVisibility(if (hideAppBarSettings) View.INVISIBLE else View.VISIBLE)
        (fragment.binding.extraComposeView as ComposeView).setVisibility(if (hideAppBarSettings) View.VISIBLE else View.GONE)

    }

}
