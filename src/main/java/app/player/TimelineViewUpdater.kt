/*
 * Applies a TimelineUIState to an inflated timeline layout: it finds the slider and two text
 * views, then sets the slider's enabling, value, thumb size, range and description, and finally
 * the two texts. Visible texts come from the state's preformatted strings, while spoken
 * descriptions are built from the separate millisecond values.
 */
package app.player

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.material.slider.Slider
import accessibility.AccessibilityType
import app.media.ui.MediaUiUtils

class TimelineViewUpdater(
    val enabled: Boolean,
    val description: String,
    val state: TimelineUIState,
    val context: Context,
    val progressMillis: Long,
    val durationMillis: Long,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val timelineBinder = p1 as ConstraintLayout
        val seekBar = timelineBinder.requireViewById<Slider>(2131428232)
        val timeLeft = timelineBinder.requireViewById<TextView>(2131428062)
        val timePlayed = timelineBinder.requireViewById<TextView>(2131427619)

        val seekerEnabled = enabled

        seekBar.setEnabled(seekerEnabled)
        val playbackProgress = state.progress
        // Negative progress is clamped to 0.
        seekBar.setValue(if (playbackProgress < 0.0f) 0.0f else playbackProgress)

        // A disabled slider gets a zero thumb radius, which hides the thumb.
        val thumbRadius = if (seekerEnabled) {
            timelineBinder.getContext().resources.getDimensionPixelSize(2131166095)
        } else {
            0
        }
        seekBar.setThumbRadius(thumbRadius)

        // The range is changed only for a positive maximum; for example 180 gives values 0 to 180
        // in steps of 1, while 0 leaves the earlier range in place.
        if (state.timelineMaxValue > 0.0f) {
            seekBar.setValueFrom(0.0f)
            seekBar.setValueTo(state.timelineMaxValue)
            seekBar.setStepSize(1.0f)
        }

        if (seekerEnabled) {
            seekBar.setContentDescription(description)
        } else {
            val role = AccessibilityType.SLIDER
            B1_2.D(seekBar, role, description, null, null, 28)
        }

        timeLeft.setText(state.progressTime)
        timeLeft.setContentDescription(MediaUiUtils.describeDuration(context, progressMillis))

        timePlayed.setText(state.durationTime)
        timePlayed.setContentDescription(MediaUiUtils.describeDuration(context, durationMillis))

        return Unit
    }
}
