/*
 * Shows the favourites screen: it starts in a loading state, fills the Compose host with the empty
 * state and review banner, and hands the fragment and view to LifecycleCollectJob, which collects
 * the view model's state. Each resume refreshes the queue and re-applies the layout split.
 */
package de.bellarex.home.ui.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.measurement.e2_2
import dagger.hilt.android.AndroidEntryPoint
import app.ui.sections.LoadingBinding
import app.event.SnackbarHelper
import favorites.BindingFragment
import app.favorites.FavoriteBindingInflater
import app.favorites.PlaybackViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.main.MainViewModel
import app.dialog.NavEntry
import player.PlayerViewModel
import app.favorites.LifecycleCollectJob
import kotlinx.coroutines.coroutineScope

@AndroidEntryPoint
class FavoriteFragment : BindingFragment<LoadingBinding>() {

    @Inject
    internal lateinit var headerAdapter: SnackbarHelper

    @Inject
    internal lateinit var listAdapter: SnackbarHelper

    @Inject
    internal lateinit var analyticsHelper: NavEntry

    internal val favoritesViewModel: PlaybackViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    private val playerViewModel: PlayerViewModel by activityViewModels()
    override val screenName: String = "favourites"

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> LoadingBinding
        get() = FavoriteBindingInflater

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from other screens, so the queue is reloaded
        // each time the screen comes back.
        favoritesViewModel.refreshQueue()
        binding.content.apply {
            // Tablet layouts drop the side guideline and hide the icon
            val isTabletLayout = e2_2.A(root.context)
            // Example: on a phone 0.33 puts the guideline a third into the parent; on a tablet 0.0
            // moves it to the parent's start edge.
            val guidelinePercentage = if (isTabletLayout) 0.0f else 0.33f
            guideline.setGuidelinePercent(guidelinePercentage)
            icon.visibility = if (isTabletLayout) View.GONE else View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        applyInsets(this, binding.root)
        // The Compose host and content stay hidden until the collected content state makes them
        // visible again.
        showLoadingState()

        // Read once here, so the Compose content keeps this value until the view is recreated.
        val playerSide = I1_2.k(requireActivity())

        binding.fragmentFavoritesCompose.setContent {
            EmptyState(binding.content)
            ReviewBanner(context = requireContext(), playerSide = playerSide)
        }

        // Tied to the view's lifecycle scope, so collection is cancelled when the view is
        // destroyed and starts again for the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            favoritesViewModel.collectState(view)
        }
    }

    /** The favourites' view model under the name that app/favorites' jobs read. */
    internal val viewModel: PlaybackViewModel get() = favoritesViewModel

    /**
     * While the view is resumed (LifecycleCollectJob): the content state drives the spinner, the
     * list and its panel (FavoriteStateCollector), a change of the signed-in user reloads the
     * list, and the view model's messages are shown as snackbars on [view].
     */
    private suspend fun PlaybackViewModel.collectState(view: View) = coroutineScope {
        // coroutineScope returns only after every child started in it finishes, so work the job
        // launches on the passed scope keeps this call alive.
        LifecycleCollectJob(this@FavoriteFragment, view).invoke(this)
    }

    fun showLoadingState() {
        binding.loadingIndicator.visibility = View.VISIBLE
        binding.fragmentFavoritesCompose.isVisible = false
        binding.content.root.isVisible = false
    }
}
