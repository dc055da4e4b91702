package com.google.android.material.datepicker

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The app's list spacing (not a Material class).
 * Every item but the first is set 8dp apart from the one before it, at its start: both kinds are
 * horizontal lists, kind 1 the equalizer presets, kind 2 a home section's items (SectionViewHolder).
 */
class ItemSpacingDecoration(private val kind: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) <= 0) return
        val gap = (8 * view.resources.displayMetrics.density).toInt()
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) outRect.right = gap else outRect.left = gap
    }
}
