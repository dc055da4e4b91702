package de.bellarex.player.view.maxi

import app.sleeptimer.SleepTimerViewModel as AlarmViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.cast.ui2.BaseHiltFragment
import app.event.SnackbarHelper
import app.cast2.CastController as CastViewModel
import com.google.android.gms.internal.measurement.I1_2
import kotlinx.coroutines.launch
import app.main.MainViewModel
import app.billing.mapping.PlaybackController as NowPlayingViewModel
import app.favorites.PlaybackViewModel as FavoritesViewModel
import app.cast.ui2.MaxiPlayerViewModel as TimelineViewModel
import player.PlayerViewModel
import app.cast.ui.FunctionViewModel as RatingViewModel

class MaxiPlayerFragment : BaseHiltFragment() {

    lateinit var binding: SnackbarHelper

    override val screenName = "maxi_player"

    /**
     * Shared with the hosting activity, so every fragment in it gets the same instance. The
     * viewModels() ones below belong to this fragment alone.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    val playerViewModel: PlayerViewModel by viewModels()

    val timelineViewModel: TimelineViewModel by viewModels()

    private val nowPlayingViewModel: NowPlayingViewModel by viewModels()

    private val favoritesViewModel: FavoritesViewModel by activityViewModels()

    private val ratingViewModel: RatingViewModel by activityViewModels()

    private val castViewModel: CastViewModel by viewModels()

    val alarmViewModel: AlarmViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        val insets = I1_2.k(requireActivity())
        playerViewModel
        playerViewModel

        val activity = requireActivity()
        activity.windowManager.currentWindowMetrics.bounds.height()
        val density = activity.resources.displayMetrics.density
        composeView.setContent {
            MaxiPlayerScreen(this, insets)
        }
        return composeView
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so playback is requested again each time the screen returns to the
        // foreground.
        with(playerViewModel) {
            scope.launch {
                play()
            }
        }

        val intent = activity?.intent
        // activity is null once the fragment is detached. The call runs only when I1_2.x finds a
        // value in the launching intent.
        if (intent != null && I1_2.x(intent) != null) {
            findNavController().popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The first form collected mainViewModel.utilityEvents into playerViewModel.onUtilityEvent;
        // neither view model has such events (app.main.MainViewModel's flows are deep links,
        // navigation, errors and state), so nothing is collected here.
        super.onViewCreated(view, savedInstanceState)
    }
}
