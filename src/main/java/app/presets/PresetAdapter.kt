package app.presets

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.equalizer.viewmodel.EqualizerViewModel
import app.model2.AudioPreset
import com.bellarex.ffm.de.R

/**
 * The equalizer's preset chips: each shows the preset's name, the [selected] one marked selected;
 * a tap selects that preset through [delegate]. The owner sets [items] and [selected] and notifies
 * the changed positions.
 */
class PresetAdapter(private val delegate: EqualizerViewModel) : RecyclerView.Adapter<PresetAdapter.PresetHolder>() {
    var items: List<AudioPreset> = emptyList()
    var selected: AudioPreset? = null

    class PresetHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetHolder {
        val label = TextView(parent.context)
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        label.setPadding(padding, padding / 2, padding, padding / 2)
        return PresetHolder(label)
    }

    override fun onBindViewHolder(holder: PresetHolder, position: Int) {
        val preset = items[position]
        holder.label.setText(preset.nameRes)
        holder.label.isSelected = preset.id == selected?.id
        // The selected preset stands out in the accent colour.
        val context = holder.label.context
        holder.label.setBackgroundColor(if (holder.label.isSelected) context.getColor(R.color.accent) else Color.TRANSPARENT)
        holder.label.setTextColor(context.getColor(if (holder.label.isSelected) R.color.on_accent else R.color.primary_text))
        holder.label.setOnClickListener { delegate.selectPreset(preset) }
    }

    override fun getItemCount(): Int = items.size
}
