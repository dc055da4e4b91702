/*
 * Material slider that also stores the id of the equalizer band it controls, which EqualizerView
 * sets and reads back.
 */
package de.bellarex.player.view.equalizer

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.slider.Slider

class BandView(context: Context, attributeSet: AttributeSet?): Slider(context, attributeSet, 0) {
    var frequencyId: Short = 0
}
