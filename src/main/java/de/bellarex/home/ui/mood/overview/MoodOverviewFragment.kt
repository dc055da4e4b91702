/*
 * Shows the mood overview as a Compose screen and opens the deep link of each navigation event
 * handed to onUiEvent.
 */
package de.bellarex.home.ui.mood.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.gms.internal.measurement.I1_2
import dagger.hilt.android.AndroidEntryPoint
import app.ui.ViewInjector
import overview.ScreenFragment
import androidx.navigation.fragment.findNavController
import app.dialog.Route
import app.ui.navigateToDeepLink

@AndroidEntryPoint
class MoodOverviewFragment : ScreenFragment() {

    override val screenName: String = "mood"
    private val edgeToEdgeHelper = ViewInjector(27)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition lives as long as the fragment's view lifecycle, not the window
            // attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MoodOverviewContent(
                    playerSide = I1_2.k(requireActivity()),
                )
            }
        }    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        edgeToEdgeHelper.inject(this, view)
    }

    /** A navigation event of the mood view model: its deep link is opened. */
    suspend fun onUiEvent(event: Any) {
        // Any event that is not a Route throws ClassCastException, and findNavController throws if
        // the fragment is not hosted in a NavHost.
        navigateToDeepLink(findNavController(), event as Route)
    }
}
