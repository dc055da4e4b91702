/*
 * Fragment that hosts the equalizer content view. It inflates its layout by hand into a
 * ContainerBinding and, once the view exists, wires the content view to the injected media session
 * controller and the activity-scoped EqualizerViewModel. It records a screen view on every resume.
 */
package de.bellarex.player.view.equalizer

import tracking.AnalyticsEventBase
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import com.bellarex.ffm.de.R
import equalizerui.BaseEqualizerFragment
import app.ui.binding.ContainerBinding
import javax.inject.Inject
import app.listener.MediaSessionController
import app.equalizer.viewmodel.EqualizerViewModel
import androidx.viewbinding.ViewBindings

/**
 * Displays the Equalizer UI
 */
class EqualizerFragment() : BaseEqualizerFragment() {
    @Inject
    lateinit var playerManager: MediaSessionController

    @Inject
    lateinit var appTracking: AnalyticsEventBase

    private val viewModel by activityViewModels<EqualizerViewModel>()

    private lateinit var binding: ContainerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here; the fragment manager adds the returned view itself.
        val rootView = inflater.inflate(R.layout.fragment_equalizer, container, false)
        // A missing content view fails view creation with a NullPointerException naming the id.
        val textLayout = ViewBindings.findChildViewById<EqualizerContentView>(rootView, R.id.content_layout)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.content_layout)}")
        // Assigned here so that onViewCreated, which runs afterwards, can reach the content view.
        // Kind 4: the root is a LinearLayout.
        binding = ContainerBinding(
            rootView as LinearLayout,
            textLayout,
            4
        )
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Fires on each resume, so returning to this screen logs it again.
        appTracking.trackScreen("EqualizerFragment", "equalizer_overlay")
    }

    /**
     * The one view model serves as both the band change listener and the preset selection
     * delegate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.textLayout as EqualizerContentView).bind(playerManager, viewModel, viewModel)
    }
}
