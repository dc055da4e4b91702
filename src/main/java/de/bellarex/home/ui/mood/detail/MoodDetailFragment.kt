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
import insets.EdgeToEdgeHelper
import app.main.MainViewModel
import app.mood.MoodDetailArgs
import app.mood.MoodDetailFragmentBase

@AndroidEntryPoint
class MoodDetailFragment : MoodDetailFragmentBase() {

    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Read lazily from the fragment arguments on first access; missing arguments throw at that
     * point.
     */
    private val args: MoodDetailArgs by navArgs()

    override val screenName: String = "mood_detail"
    private val edgeToEdgeHelper = EdgeToEdgeHelper(27)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root is built in code, so the inflater and container are unused; the composition
        // strategy decides when this composition is disposed.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MoodDetailContent(
                    playerSide = I1_2.k(requireActivity()),
                    viewModel = mainViewModel,
                    args = args,
                )
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        edgeToEdgeHelper.applyInsets(this, view)
    }
}
