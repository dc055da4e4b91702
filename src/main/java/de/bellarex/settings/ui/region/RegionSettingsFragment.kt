/*
 * Lets the user pick one of four regions inside a container dialog that is shared at activity
 * level. Each option row is bound to a label and to a RegionSelectCallback carrying that row's
 * index. The dialog header is then set through the activity-scoped ContainerViewModel. A selection
 * starts collectRegionChange in the fragment's lifecycle scope. When the shared view model holds a
 * pending request value, the selection also navigates to a LoginDestination.
 */
package de.bellarex.settings.ui.region

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.dialog.ContainerViewModel
import app.dialog.DialogListener
import app.dialog.LoginDestination
import androidx.navigation.NavController
import app.ui.binding2.RegionSettingsBinding
import app.ui.region.BaseHiltFragment
import app.ui.region.collectRegionChange
import app.ui.region.RegionSelectCallback
import app.ui.region.RegionSettingsBindingInflater
import app.ui.region.RegionSettingsViewModel
import app.ui.region.collectViewLifecycle
import auth.Quality
import dialog.DialogHeaderState
import de.bellarex.common.navigation.ContainerDialogFragment
import kotlinx.coroutines.launch

class RegionSettingsFragment : BaseHiltFragment<RegionSettingsBinding>(), DialogListener {
    override val screenName = "settings_region"
    /**
     * activityViewModels scopes this to the hosting activity, so it outlives this fragment and is
     * the instance every fragment of that activity gets.
     */
    val secondaryViewModel: ContainerViewModel by activityViewModels<ContainerViewModel>()
    val regionViewModel: RegionSettingsViewModel by viewModels<RegionSettingsViewModel>()

    /**
     * Turns off highlighting on all four option rows of the given fragment's binding; the order of
     * the calls does not affect the result.
     */
    fun clearSelections(fragment: RegionSettingsFragment) {
        fragment.binding.firstRegionOption.setHighlighted(false)
        fragment.binding.secondRegionOption.setHighlighted(false)
        fragment.binding.fourthRegionOption.setHighlighted(false)
        fragment.binding.thirdRegionOption.setHighlighted(false)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> RegionSettingsBinding
        get() = RegionSettingsBindingInflater

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: android.os.Bundle?
    ) {
        attachToView(fragment = this, root = binding.root)
        // The index passed to RegionSelectCallback follows the row: first 0, second 1, third 2,
        // fourth 3.
        binding.firstRegionOption.bind(getString(2132083391), RegionSelectCallback(this, 0))
        binding.secondRegionOption.bind(getString(2132083390), RegionSelectCallback(this, 1))
        binding.thirdRegionOption.bind(getString(2132083393), RegionSelectCallback(this, 2))
        binding.fourthRegionOption.bind(getString(2132083392), RegionSelectCallback(this, 3))
        viewLifecycleOwner.lifecycleScope.launch { collectViewLifecycle() }
        var regionTitle: String = resources.getString(2132083371)
        // The header is built after all four rows are bound and is handed to the shared view model
        // last, together with this fragment as the listener.
        var headerState: DialogHeaderState = DialogHeaderState(regionTitle, false, false, false, true)
        secondaryViewModel.showContent(this, headerState)
    }

    override fun onDialogDismissed(fragment: ContainerDialogFragment?) {
    }

    override fun onDialogResult(
        fragment: ContainerDialogFragment?,
        navController: NavController
    ) {
    }

    /**
     * This uses the fragment's lifecycleScope rather than the view's, so the region change is not
     * cancelled when only the view is destroyed.
     */
    fun onRegionSelected(region: Quality) {
        this.lifecycleScope.launch { collectRegionChange(region) }
        // Navigation to login happens only when showRequestsFlow currently holds a non-null value;
        // with null the selection just starts the region change.
        if (secondaryViewModel.showRequestsFlow.value != null) {
            secondaryViewModel.navigate(LoginDestination())
        }
    }
}
