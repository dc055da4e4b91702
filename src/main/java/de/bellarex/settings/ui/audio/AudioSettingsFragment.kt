/*
 * Presents three audio quality rows and highlights the one matching the bitrate that
 * AudioSettingsViewModel emits. A tap on a row runs updateBitrate, which clears all highlights,
 * tracks the choice and saves it in the view model's own scope. Highlights are set only by the
 * state collector, so after a tap no row is highlighted until state emits again.
 */
package de.bellarex.settings.ui.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import analytics.BitrateChangeEvent
import app.model2.AudioBitrate
import app.settings4.AudioSettingsBindingInflater
import app.settings4.AudioSettingsViewModel
import app.settings4.InjectableFragment
import de.bellarex.settings.R
import app.ui.binding2.CheckSettingsBinding
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AudioSettingsFragment : InjectableFragment<CheckSettingsBinding>() {

    override val screenName: String = "settings_audio"

    private val viewModel: AudioSettingsViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> CheckSettingsBinding
        get() = AudioSettingsBindingInflater

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachToView(this, binding.root)
        // Rows map high, normal and low to 320, 256 and 128; the collector below uses the same
        // mapping, so both places must change together.
        binding.checkFirst.bind(getString(R.string.settings_audio_high)) { updateBitrate(AudioBitrate.BITRATE_320) }
        binding.checkSecond.bind(getString(R.string.settings_audio_normal)) { updateBitrate(AudioBitrate.BITRATE_256) }
        binding.checkThird.bind(getString(R.string.settings_audio_low)) { updateBitrate(AudioBitrate.BITRATE_128) }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission first clears all rows, so an earlier highlight never stays next to the
            // new one.
            viewModel.state.collect { bitrate ->
                clearSelections()
                when (bitrate) {
                    AudioBitrate.BITRATE_320 -> binding.checkFirst.setHighlighted(true)
                    AudioBitrate.BITRATE_256 -> binding.checkSecond.setHighlighted(true)
                    AudioBitrate.BITRATE_128 -> binding.checkThird.setHighlighted(true)
                }
            }
        }
    }

    private fun clearSelections() {
        with(binding) {
            checkFirst.setHighlighted(false)
            checkSecond.setHighlighted(false)
            checkThird.setHighlighted(false)
        }
    }

    private fun updateBitrate(bitrate: AudioBitrate) {
        // The tapped row is not highlighted here; it lights up only through the state collector.
        clearSelections()
        val value = viewModel
        // Track the choice, then persist it outside of the view lifecycle
        val bitrateValue = bitrate.value.toString()
        value.tracker.track(BitrateChangeEvent(bitrateValue))
        value.scope.launch {
            value.saveBitrate(bitrate)
        }
    }
}
