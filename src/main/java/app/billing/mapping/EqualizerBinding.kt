/*
 * Binds the equalizer screen to a shared MutableState in two modes picked by kind. Kind 0 stores
 * an incoming Int in the state. Any other kind reads the state as a DefaultPresetState and pushes
 * it into an EqualizerContentView. That push runs in a fixed order: band sliders and gain display
 * from the selected preset, then band labels when a player manager is present, then the selection
 * highlight and scroll position of the preset list.
 */
package app.billing.mapping

import android.content.res.ColorStateList
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.equalizer2.EqualizerBand as Band
import androidx.compose.runtime.MutableState
import de.bellarex.player.databinding.EqualizerContentBinding
import app.model2.AudioPreset as Preset
import app.listener.MediaSessionController as PlayerManager
import app.equalizer3.DefaultPresetState
import app.presets.PresetAdapter
import de.bellarex.player.view.equalizer.BandNameLayout
import de.bellarex.player.view.equalizer.BandView
import de.bellarex.player.view.equalizer.EqualizerContentView
import de.bellarex.player.view.equalizer.EqualizerView

/**
 * bandState is the write target for kind 0 and the DefaultPresetState source for the view update.
 */
class EqualizerBinding(val bandState: MutableState<Any?>, val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val value = o as Int
                this.bandState.value = value
                return Unit
            }
            else -> {
                val view = o as EqualizerContentView
                val value = this.bandState.value as DefaultPresetState
                val binding: EqualizerContentBinding = view.binding
                val equalizer: EqualizerView = binding.equalizer
                val current: Preset = value.selected
                val levels = current.bands
                // Each slider takes its frequency's level from the preset map, or 0 when absent,
                // clamped to -15..15 and scaled by 100. For example, 20 becomes 1500 and -3.2
                // becomes -320.
                for (bandView in equalizer.bandViews as ArrayList<BandView>) {
                    var floatValue =
                        ((levels as Map<Any?, Any?>).getOrDefault(bandView.frequencyId, 0.0f) as Number).toFloat()
                    if (floatValue > 15.0f) {
                        floatValue = 15.0f
                    }
                    if (floatValue < -15.0f) {
                        floatValue = -15.0f
                    }
                    bandView.setValue(floatValue * 100)
                }
                equalizer.bandValues = levels
                val bands = current.bands as Map<*, *>
                // Gains follow the iteration order of the preset's band map, not the order of the
                // slider views.
                val list = ArrayList<Float>(bands.size)
                for (entry in bands.entries) {
                    list.add((entry.value as Number).toFloat())
                }
                binding.bandGains.setGains(list)
                val playerManager: PlayerManager? = view.playerManager
                if (playerManager != null) {
                    val iterable: Iterable<*> = playerManager.notifier.bands()
                    // When bands() is not a Collection its size is unknown, so 10 is only a
                    // starting capacity.
                    val frequencies = ArrayList<Int>(if (iterable is Collection<*>) iterable.size else 10)
                    for (band in iterable as Iterable<Band>) {
                        // centerFreq is integer-divided by 1000 before labelling; for example,
                        // 62500 becomes 62 and 3600000 becomes 3600.
                        frequencies.add(band.centerFreq / 1000)
                    }
                    val bandNames: BandNameLayout = binding.bandNames
                    // Old labels are removed first so that repeated updates do not stack duplicate
                    // rows.
                    bandNames.removeAllViews()
                    for (number in frequencies) {
                        val intValue = number
                        val f = intValue.toFloat()
                        // Values of 1000 or more print in kHz: whole when divisible by 1000,
                        // otherwise with one decimal in the default locale. For example, 2000
                        // gives "2 kHz", 3600 gives "3.6 kHz" and 250 gives "250 Hz".
                        val s = if (f >= 1000.0f) {
                            if (intValue % 1000 == 0) {
                                "${intValue / 1000} kHz"
                            } else {
                                String.format("%.1f", f / 1000.0f) + " kHz"
                            }
                        } else {
                            "$intValue Hz"
                        }
                        val textView = TextView(bandNames.context)
                        textView.text = s
                        textView.textAlignment = 4
                        // Zero width with weight 1 gives each label an equal share of the row, and
                        // alignment 4 centres its text.
                        textView.layoutParams = LinearLayout.LayoutParams(0, -2, 1.0f)
                        textView.setTextColor(
                            ColorStateList.valueOf(
                                textView.resources.getColor(2131100545, textView.context.theme)
                            )
                        )
                        bandNames.addView(textView)
                    }
                }
                val adapter: PresetAdapter? = view.presetAdapter
                val currentId = current.id
                var index = -1
                val presets = value.presets
                if (adapter != null) {
                    // position of the previously selected preset
                    val iterator = adapter.items.iterator()
                    // Searched in the adapter's items before they are replaced; a null selection
                    // or no match leaves -1.
                    var oldIndex = 0
                    while (true) {
                        if (!iterator.hasNext()) {
                            oldIndex = -1
                            break
                        }
                        val preset = iterator.next() as Preset
                        val selected = adapter.selected
                        if (selected != null && preset.id == selected.id) {
                            break
                        }
                        oldIndex++
                    }
                    // position of the newly selected preset
                    val newIterator = presets.iterator()
                    var newIndex = 0
                    while (true) {
                        if (!newIterator.hasNext()) {
                            newIndex = -1
                            break
                        }
                        if ((newIterator.next() as Preset).id == currentId) {
                            break
                        }
                        newIndex++
                    }
                    // Selection and items are swapped before notifying, so only the old and new
                    // selected rows are refreshed, from the new list. A row whose index is -1 is
                    // skipped.
                    adapter.selected = current
                    adapter.items = presets
                    val observable = adapter
                    if (oldIndex >= 0) observable.notifyItemRangeChanged(oldIndex, 1, null)
                    if (newIndex >= 0) observable.notifyItemRangeChanged(newIndex, 1, null)
                }
                val scrollPending = view.scrollToSelection
                val presetList: RecyclerView = binding.presets
                // Scrolls to the current preset when a scroll was requested and the list is
                // non-empty, or when the current id is 9, and then clears the request.
                if (scrollPending && !presets.isEmpty() || currentId == 9) {
                    var position = 0
                    for (preset in presets as List<Preset>) {
                        if (preset.id == currentId) {
                            index = position
                            break
                        }
                        position++
                    }
                    presetList.layoutManager?.scrollToPosition(index)
                    view.scrollToSelection = false
                }
                // A current id of 0 scrolls back to the top; because it runs after the block
                // above, its scroll is issued last.
                if (currentId == 0) {
                    presetList.layoutManager?.scrollToPosition(0)
                }
                return Unit
            }
        }
    }
}
