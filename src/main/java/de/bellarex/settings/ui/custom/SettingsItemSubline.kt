/*
 * A settings row showing a title, a subtitle, an icon and an optional extra line, whose whole
 * surface runs onClickEvent when tapped.
 */
package de.bellarex.settings.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.gms.internal.measurement.B1_2
import de.bellarex.settings.R
import de.bellarex.settings.databinding.SublineBinding

class SettingsItemSubline(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    val binding: SublineBinding = SublineBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * extras has a default but icon after it does not, so callers that leave out extras must pass
     * icon by name.
     */
    fun bind(title: String, subtitle: String, extras: String? = null, @DrawableRes icon: Int, onClickEvent: () -> Unit) {
        val beforeClick: () -> Unit = {}

        with(binding) {
            titleView.text = title
            subtitleText.text = subtitle

            root.setOnClickListener {
                beforeClick()
                onClickEvent()
            }
            // icon must be a drawable resource id; ContextCompat.getDrawable throws
            // Resources.NotFoundException for an id it cannot resolve.
            val drawable = ContextCompat.getDrawable(context, icon)
            iconImage.setImageDrawable(drawable)

            // extraText is only ever made visible here, so binding the same row again with null
            // extras keeps the earlier text and visibility.
            if (extras != null) {
                with(extraText) {
                    text = extras
                    visibility = View.VISIBLE
                }
            }

            context.getString(R.string.sr_checkbox_unselected)
            B1_2.D(root, null, null, null, null, 27)
        }
    }
}
