package app.player

import com.google.android.material.slider.Slider

/**
 * The timeline slider's moves while the user drags it: the shown progress follows, the player does
 * not seek yet (programmatic changes are ignored).
 */
class TimelineChangeListener(private val handler: SeekHandler) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        if (fromUser) handler.seekTo(value, false)
    }
}

/** The end of a drag on the timeline slider: the player seeks to the released position. */
class TimelineTouchListener(private val handler: SeekHandler) : Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) {}

    override fun onStopTrackingTouch(slider: Slider) {
        handler.seekTo(slider.value, true)
    }
}
