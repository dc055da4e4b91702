package de.bellarex.player.view.equalizer

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Layout for displaying frequency names for each band
 */
class BandNameLayout(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs, 0, 0) {
    init {
        // Band names are laid out left to right in one row.
        orientation = HORIZONTAL
    }
}
