/*
 * Shows one mood's detail as a Compose screen built in onCreateView from the activity's
 * ContainerViewModel and the navigation args. The view itself only gets the edge-to-edge handling.
 */
package de.bellarex.home.ui.mood.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.google.android.gms.internal.measurement.I1_2
import dagger.hilt.android.AndroidEntryPoint
import app.ui.ViewInjector
import app.dialog.ContainerViewModel
import app.mood.MoodDetailArgs
import app.mood.MoodDetailFragmentBase

@AndroidEntryPoint
class MoodDetailFragment : MoodDetailFragmentBase() {

    // Kept as the Lazy itself: SettingsCallbackAction reads .value.
    internal val mainViewModel = activityViewModels<ContainerViewModel>()

    /**
     * navArgs throws if the fragment has no arguments, so the fragment must be opened through
     * navigation with MoodDetailArgs.
     */
    private val args: MoodDetailArgs by navArgs()

    /** The args as their Lazy: ViewCallback kind 21 reads .value to build the mood's view model. */
    internal val moodViewModel = navArgs<MoodDetailArgs>()

    override val screenName: String = "mood_detail"
    private val edgeToEdgeHelper = ViewInjector(27)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // on detach, so it survives the view being detached and reattached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MoodDetailContent(
                    playerSide = I1_2.k(requireActivity()),
                    viewModel = mainViewModel.value,
                    args = args,
                )
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // All content comes from onCreateView; this step only adjusts the view's insets.
        edgeToEdgeHelper.inject(this, view)
    }
}
