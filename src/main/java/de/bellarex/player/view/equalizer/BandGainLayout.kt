/*
 * Horizontal row of text labels, one per equalizer band, rebuilt from scratch each time new gains
 * arrive through GainDisplay.setGains.
 */
package de.bellarex.player.view.equalizer

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import audio.GainDisplay
import com.bellarex.ffm.de.R
import kotlin.math.abs

/**
 * Layout to display the gain currently applied to each equalizer band
 */
class BandGainLayout(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs, 0, 0), GainDisplay {
    init {
        orientation = HORIZONTAL
    }

    override fun setGains(gains: ArrayList<Float>) {
        // Old labels are dropped first, so the label count matches the size of the latest list; an
        // empty list leaves the row empty.
        removeAllViews()
        for (gain in gains) {
            // A gain of -1.5 becomes "- 1.5" and 2.0 becomes "+ 2.0"; zero gets no sign and shows
            // as " 0.0" with a leading space.
            val sign = if (gain>0) "+" else if (gain<0) "-" else ""
            val text = "$sign ${abs(gain)}"
            val view = TextView(context).apply {
                this.text = text
                textAlignment = TEXT_ALIGNMENT_CENTER
                // Zero width with weight 1 gives every label an equal share of the row's width.
                val lp = LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.weight = 1f
                layoutParams = lp
                setTextColor(ColorStateList.valueOf(resources.getColor(R.color.primary_text, context.theme)))
            }
            addView(view)
        }
    }
}
