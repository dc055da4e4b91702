package de.bellarex.player.view.equalizer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.equalizer2.EqualizerListener
import audio.GainDisplay
import com.google.android.material.slider.Slider
import com.bellarex.ffm.de.R
import app.logging.Log2
import app.listener.MediaSessionController
import kotlin.math.min

/**
 * Allows changing the equalizer and view the current state
 */
class EqualizerView(context: Context, attrs: AttributeSet?) : LinearLayout(context,attrs), Slider.OnChangeListener, Slider.OnSliderTouchListener {
    var playerManager: MediaSessionController? = null
    var onStateChanged: ((Boolean) -> Unit)? = null
    internal val bandViews = ArrayList<BandView>()
    /**
     * Read only through a cast to Map<Short, Float>, so it must always hold such a map.
     */
    internal var bandValues: Any = emptyMap<Short, Float>()
    // Listens to changing bands
    internal val bandChangedListeners = LinkedHashSet<EqualizerListener>()
    /**
     * Insertion-ordered sets: receivers are called in registration order, each at most once.
     */
    internal val gainLayouts = LinkedHashSet<GainDisplay>()

    init {
        // Runs before playerManager can be set, so this only clears the view. Bands appear when
        // rebuildBands runs again after binding.
        rebuildBands()
        orientation = VERTICAL
    }

    override fun onStartTrackingTouch(slider: Slider) {
        slider as BandView
        // Map is immutable here, thus a copy is required.
        val bands = LinkedHashMap(bandValues as Map<Short, Float>)
        // Notify interested receivers about the gain set for this band
        for (listener in bandChangedListeners) {
            // Listeners get a copy of the stored levels plus the touched band and its value at
            // touch start.
            listener.applyBandLevels(bands, slider.frequencyId, slider.value)
        }
    }

    override fun onStopTrackingTouch(slider: Slider) {
    }

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        // The stored map is not updated here. Only the displayed gains change, in the map's
        // iteration order.
        val bands = (bandValues as Map<Short, Float>).toMutableMap()

        slider as BandView
        // Clamp to +-1500 and scale down by 100 for display
        val guidelineValue = min(1500f, slider.value).coerceAtLeast(-1500f) / 100
        bands[slider.frequencyId] = guidelineValue

        for (layout in gainLayouts) {
            layout.setGains(ArrayList(bands.values))
        }
    }

    @JvmName("rebuildBands")
    internal fun rebuildBands() {
        // Lets this ViewGroup draw itself, which ViewGroups skip by default.
        setWillNotDraw(false)
        removeAllViews()
        bandViews.clear()
        // Without a player manager the view stays empty.
        val playerManager = playerManager ?: return
        val notifier = playerManager.notifier
        try {
            for (band in notifier.bands()) {
                val bandView = (LayoutInflater.from(context).inflate(
                    R.layout.band_view,
                    this, false
                ) ?: throw NullPointerException("rootView")) as BandView


                bandView.apply {
                    // With stepSize 10, the range and starting gain must lie on a grid of 10 from
                    // valueFrom, or Slider rejects them.
                    valueTo = notifier.maxGain()
                    valueFrom = notifier.minGain()
                    value = notifier.gainOf(band.id)
                    frequencyId = band.id
                    stepSize = 10f
                    // Listen to value changes and touches of the band
                    addOnChangeListener(this@EqualizerView)
                    addOnSliderTouchListener(this@EqualizerView)
                }
                addView(bandView)
                bandViews.add(bandView)
            }
            onStateChanged?.invoke(false)
        } catch (e: IllegalStateException) {
            Log2.error(e)
            onStateChanged?.invoke(true)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Lays the band sliders out in equal slots across a fifth of the width each, centred vertically
        val w = width
        val h = height
        // Each band gets a fifth of the width. For example, a width of 1000 puts slot centres at
        // 100, 300, 500, 700 and 900.
        val distance = w / 5
        // Each slider is as wide as the view is high, centred on its slot. A height of 400 with
        // distance 200 gives the first slider left -100 and right 300.
        var initialLeft = -h/2 + distance/2
        var initialRight = h/2 + distance/2
        for (child in bandViews) {
            // Each slider is 48dp tall, 24dp on each side of the vertical centre.
            val v = context.resources.displayMetrics.density * 24
            val y = (h / 2).toFloat()
            // Android seems not to render views outside of the bounds to be rendered.
            // Bringing the view to the front seems to work around this.
            child.bringToFront()
            child.layout(
                initialLeft,
                (y-v).toInt(),
                initialRight,
                (y+v).toInt()
            )
            initialLeft += distance
            initialRight += distance
        }
    }
}
