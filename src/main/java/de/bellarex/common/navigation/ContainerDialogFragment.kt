/*
 * Hosts a nested NavHostFragment inside a dialog-style binding fragment and exposes its navigation
 * controller. Once the view exists, the controller is taken from the child container, an insets
 * listener is added under one condition, and a lifecycle collector is started. setupScreen
 * separately launches DismissDialogIfNoBackStack for this fragment. Both coroutines use the view
 * lifecycle scope, so they end when the view is destroyed. The view model is shared with the host
 * activity.
 */
package de.bellarex.common.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import dialog.BaseBindingFragment
import com.google.android.gms.internal.measurement.I1_2
import app.dialog.ContainerViewModel
import app.dialog.DialogLifecycleCollector
import app.dialog.DialogNavigationBindingInflater
import app.dialog.DismissDialogIfNoBackStack
import app.ui.binding.DialogHeaderBinding
import kotlinx.coroutines.launch
import app.dispatch.InsetsListener

class ContainerDialogFragment : BaseBindingFragment<DialogHeaderBinding>() {
    override fun createLayoutConfig(): (LayoutInflater, ViewGroup?, Boolean) -> DialogHeaderBinding = DialogNavigationBindingInflater

    /**
     * Stays null until onViewCreated has found the nested host.
     */
    var navController: NavController? = null
    val viewModel: ContainerViewModel by activityViewModels()

    override fun setupScreen() {
        viewLifecycleOwner.lifecycleScope.launch { DismissDialogIfNoBackStack(this@ContainerDialogFragment)() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navHostFragment = childFragmentManager
            .findFragmentById(binding.fragmentContainer.id) as NavHostFragment
        navController = navHostFragment.navController

        // The insets listener is installed only when this check on the hosting activity is true.
        if (I1_2.X(I1_2.k(requireActivity()))) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.fragmentContainer, InsetsListener(null, 12))
        }

        viewLifecycleOwner.lifecycleScope.launch { DialogLifecycleCollector(this@ContainerDialogFragment).collect() }
    }
}
