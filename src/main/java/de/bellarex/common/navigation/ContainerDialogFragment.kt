package de.bellarex.common.navigation

import C3.J_2
import D1.H_2
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import dialog.BaseBindingFragment
import com.google.android.gms.internal.measurement.I1_2
import app.dialog.ContainerViewModel
import app.dialog.DialogLifecycleCollector
import app.dialog.DialogNavigationBindingInflater
import app.dialog.DismissDialogIfNoBackStack
import app.ui.binding.DialogHeaderBinding
import kotlinx.coroutines.launch
import listener.CueSource
import renderer.ItemContentRenderer

class ContainerDialogFragment : BaseBindingFragment<DialogHeaderBinding>() {
    override fun createLayoutConfig(): ItemContentRenderer = DialogNavigationBindingInflater

    private var navController: J_2? = null
    /**
     * activityViewModels scopes this ViewModel to the host activity, so it is shared with other
     * fragments of that activity.
     */
    val viewModel: ContainerViewModel by activityViewModels()

    override fun setupScreen() {
        // This runs on the view lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = DismissDialogIfNoBackStack(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This lookup needs the binding, so it must follow super.onViewCreated. The cast throws if
        // the container does not hold a NavHostFragment.
        val navHostFragment = childFragmentManager
            .C(binding.fragmentContainer.id) as NavHostFragment
        navController = navHostFragment.r()

        if (I1_2.X(I1_2.k(requireActivity()))) {
            H_2.u(binding.fragmentContainer, CueSource(12))
        }

        viewLifecycleOwner.lifecycleScope.launch(block = DialogLifecycleCollector(this))
    }
}
