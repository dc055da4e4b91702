/*
 * Container that inflates the equalizer layout and builds its view binding by hand. Once bind is
 * called, it wires the band sliders, the gain labels and the preset list to a media session
 * controller and an equalizer view model. Construction only prepares the views; no band sliders
 * appear and no listeners are registered until bind runs. The child EqualizerView reports
 * availability through onStateChanged, which enables or disables this whole container.
 */
package de.bellarex.player.view.equalizer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.equalizer2.EqualizerListener
import com.google.android.material.datepicker.ItemSpacingDecoration
import com.bellarex.ffm.de.R
import de.bellarex.player.databinding.EqualizerContentBinding
import app.presets.PresetAdapter
import app.listener.MediaSessionController
import app.equalizer.viewmodel.EqualizerViewModel
import androidx.viewbinding.ViewBindings

/**
 * Container view for the Equalizer UI
 */
class EqualizerContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    val binding: EqualizerContentBinding
    /**
     * Null until bind runs.
     */
    var playerManager: MediaSessionController? = null
    /**
     * Created anew on every bind, with the view model as its selection delegate.
     */
    var presetAdapter: PresetAdapter? = null
    /** Until the presets are first shown (EqualizerBinding), which scrolls the list to the selected one. */
    var scrollToSelection: Boolean = true

    init {
        // Inflated without attaching, then added by hand, so the layout's root becomes a child of
        // this FrameLayout.
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.equalizer_content, this, false)
        addView(rootView)

        // Each required child is looked up directly; a missing id fails construction with a
        // NullPointerException naming the resource.
        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.content_layout)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.content_layout)}")
        val equalizerTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.equalizer_title)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.equalizer_title)}")
        val bandNames = ViewBindings.findChildViewById<BandNameLayout>(rootView, R.id.band_names)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.band_names)}")
        val bandGains = ViewBindings.findChildViewById<BandGainLayout>(rootView, R.id.band_gains)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.band_gains)}")
        val presets = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.presets)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.presets)}")
        // The divider must exist, but it is not kept in the binding.
        ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.presets_divider)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.presets_divider)}")
        val equalizer = ViewBindings.findChildViewById<EqualizerView>(rootView, R.id.equalizer)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.equalizer)}")
        val eqError = ViewBindings.findChildViewById<TextView>(rootView, R.id.eq_error)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.eq_error)}")
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        binding = EqualizerContentBinding(rootView as FrameLayout, contentLayout, equalizerTitle, bandNames, bandGains, presets, equalizer, eqError)
    }

    // Set once the content layout has been inflated and bound
    var isInflated: Boolean = true

    fun bind(
        playerManager: MediaSessionController,
        equalizerBandChangedListener: EqualizerListener,
        presetSelectorDelegate: EqualizerViewModel
    ) {
        this.playerManager = playerManager

        presetAdapter = PresetAdapter(presetSelectorDelegate)

        binding.apply {
            equalizer.run {
                // Order matters here. EqualizerView's own init already ran rebuildBands with no
                // controller and made no sliders. The controller and onStateChanged must therefore
                // be set before rebuildBands runs below; otherwise no bands appear and the
                // availability callbacks are lost.
                this.playerManager = playerManager
                // True means unavailable and disables this container; rebuildBands reports false
                // on success and true when the controller throws IllegalStateException.
                onStateChanged = { isUnavailable ->
                    this@EqualizerContentView.isEnabled = !isUnavailable
                }

                val notifier = playerManager.notifier
                // An unsupported notifier gets no sliders and is not registered as a listener, and
                // the container is disabled straight away.
                if (notifier.isSupported()) {
                    rebuildBands()
                    bandChangedListeners.add(notifier)
                } else
                    onStateChanged?.invoke(true)
                // The listener sets keep insertion order, so the notifier hears a band change
                // before the view model; re-adding the same object on a second bind is ignored.
                bandChangedListeners.add(equalizerBandChangedListener)
                gainLayouts.add(bandGains)
            }
            presets.run {
                addItemDecoration(ItemSpacingDecoration(1))
                // Presets scroll horizontally, in normal rather than reversed order.
                layoutManager = LinearLayoutManager(this@EqualizerContentView.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = presetAdapter
            }
        }
    }
}
