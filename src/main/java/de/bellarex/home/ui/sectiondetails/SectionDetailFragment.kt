package de.bellarex.home.ui.sectiondetails

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.gms.internal.measurement.I1_2
import dagger.hilt.android.AndroidEntryPoint
import app.ui.sections.ComposeHostBinding
import kotlinx.coroutines.launch
import main.MainViewModel
import player.PlayerViewModel
import render.ItemContentRenderer
import app.sectiondetail.BindingInflater
import app.sectiondetail.HiltFragmentBase
import app.sectiondetail.SectionDetailArgs
import sections.SectionDetailViewModel

@AndroidEntryPoint
class SectionDetailFragment : HiltFragmentBase<ComposeHostBinding>() {

    private val sectionDetailViewModel: SectionDetailViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    private val playerViewModel: PlayerViewModel by activityViewModels()
    private val args: SectionDetailArgs by navArgs()
    private val screenName: String = "section_detail"

    override fun getScreenName(): String = screenName

    override fun getBindingInflater(): ItemContentRenderer = BindingInflater

    override fun onResume() {
        super.onResume()
        // Both values are captured in locals before launching, so the coroutine does not resolve
        // the lazy delegates itself.
        val viewModel = sectionDetailViewModel
        val sectionArgs = args
        // Runs on every resume, so the section is loaded again each time the screen returns, not
        // only on first display.
        viewModel.scope.launch {
            viewModel.loadSection(sectionArgs)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        applyInsets(this, binding.root)
        binding.composeView.apply {
            setContent {
                SectionDetailView(
                    mainViewModel = mainViewModel,
                    playerSide = I1_2.k(requireActivity())
                )
            }
        }
        // Scoped to the view lifecycle, so observation stops when the view is destroyed while the
        // fragment may outlive it.
        viewLifecycleOwner.lifecycleScope.launch {
            sectionDetailViewModel.observeState()
        }
    }
}
