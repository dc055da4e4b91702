package de.bellarex.player.view.maxi

import F0.v0_2
import alarm.AlarmViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cast.CastViewModel
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.play_billing.o0_2
import kotlinx.coroutines.launch
import app.settings3.MainViewModel
import nowplaying.NowPlayingViewModel
import playback.FavoritesViewModel
import playback.TimelineViewModel
import player.BaseFragment
import player.PlayerViewModel
import rating.RatingViewModel
import service.ScreenService

class MaxiPlayerFragment : BaseFragment() {

    lateinit var binding: ScreenService

    override val screenName = "maxi_player"

    /**
     * Shared with the hosting activity, so every fragment in it gets the same instance. The
     * viewModels() ones below belong to this fragment alone.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    val playerViewModel: PlayerViewModel by viewModels()

    private val timelineViewModel: TimelineViewModel by viewModels()

    private val nowPlayingViewModel: NowPlayingViewModel by viewModels()

    private val favoritesViewModel: FavoritesViewModel by activityViewModels()

    private val ratingViewModel: RatingViewModel by activityViewModels()

    private val castViewModel: CastViewModel by viewModels()

    private val alarmViewModel: AlarmViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext())
        composeView.setViewCompositionStrategy(v0_2.h)

        val insets = I1_2.k(requireActivity())
        playerViewModel
        playerViewModel

        val activity = requireActivity()
        d4.b_2.c.a(activity).a().height()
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
            o0_2.k(this).p()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to the view lifecycle, so collection stops when the view is destroyed and a new
        // collector starts with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.utilityEvents.collect {
                playerViewModel.onUtilityEvent(it)
            }
        }
    }
}
