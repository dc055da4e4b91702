package de.bellarex.home.ui.sectiondetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.gms.internal.measurement.I1_2
import dagger.hilt.android.AndroidEntryPoint
import de.bellarex.home.databinding.FragmentSectionDetailBinding
import kotlinx.coroutines.launch
import app.dialog.ContainerViewModel
import app.review.SessionStateHolder
import app.sectiondetail.StateCollector
import app.sectiondetail.ItemActionHandler
import media.SortableMediaItem
import app.sectiondetail.BindingInflater
import app.sectiondetail.HiltFragmentBase
import app.sectiondetail.SectionDetailArgs
import app.sectiondetail.SectionDetailViewModel

@AndroidEntryPoint
class SectionDetailFragment : HiltFragmentBase<FragmentSectionDetailBinding>() {

    internal val sectionDetailViewModel: SectionDetailViewModel by viewModels()
    // Kept as the Lazies themselves: app/sectiondetail's collectors read .value.
    internal val mainViewModel = activityViewModels<ContainerViewModel>()
    internal val playerViewModel = activityViewModels<SessionStateHolder>()
    // The args as their Lazy: ComposeLambda and DeferredActionLambda read .value.
    internal val sectionViewModel = navArgs<SectionDetailArgs>()
    private val args: SectionDetailArgs by navArgs()
    override val screenName: String = "section_detail"

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSectionDetailBinding
        get() = BindingInflater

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
        binding.overlayContainer.apply {
            setContent {
                SectionDetailView(
                    mainViewModel = mainViewModel.value,
                    playerSide = I1_2.k(requireActivity())
                )
            }
        }
        // Scoped to the view lifecycle, so observation stops when the view is destroyed while the
        // fragment may outlive it.
        viewLifecycleOwner.lifecycleScope.launch {
            sectionDetailViewModel.observeState()
        }
        // The detail's navigation events (StateCollector) are collected on the view's scope as well.
        viewLifecycleOwner.lifecycleScope.launch {
            with(StateCollector(this@SectionDetailFragment)) { collectState() }
        }
    }

    fun getSectionDetailViewModel(): SectionDetailViewModel = sectionDetailViewModel

    /** A click on an item plays it (and reports the audio start). */
    fun onItemClicked(item: SortableMediaItem) {
        ItemActionHandler(this, 1).invoke(item)
    }

    /** The item's primary action plays it, as a click on the item does. */
    fun onPrimaryClicked(item: SortableMediaItem) {
        ItemActionHandler(this, 1).invoke(item)
    }

    /** The item's secondary action hands it to the activity's container model (request/favourite). */
    fun onSecondaryClicked(item: SortableMediaItem) {
        ItemActionHandler(this, 0).invoke(item)
    }
}
