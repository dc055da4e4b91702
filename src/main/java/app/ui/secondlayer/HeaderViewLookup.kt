/*
 * Acts as a no-argument provider that finds one of the second-layer header's views by a numeric
 * kind, leaving the caller to cast the result. Kinds 1, 5, 6 and 8 search inflatedStubView, and
 * all other kinds search the header itself.
 */
package app.ui.secondlayer

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ProgressBar
import com.google.android.material.tabs.TabLayout
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import kotlin.jvm.internal.Lambda

class HeaderViewLookup(
    val header: UCSecondLayerHeader,
    val kind: Int,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        // findViewById returns null for an id that is not found, so any branch can return null.
        // Any kind outside 0 to 9 falls through to the title view.
        when (kind) {
            // This returns the ViewStub itself, not the view it inflates.
            0 -> return header.findViewById<ViewStub>(R.id.stub)
            1 -> return header.inflatedStubView.findViewById<UCImageView>(
                R.id.adtl_logo
            )
            2 -> return header.findViewById<UCImageView>(R.id.back_button)
            3 -> return header.findViewById<View>(R.id.close_button)
            4 -> return header.findViewById<UCTextView>(R.id.collapsible_button)
            5 -> return header.inflatedStubView.findViewById<UCImageView>(R.id.logo)
            6 -> return header.inflatedStubView.findViewById<ProgressBar>(
                R.id.progress
            )
            7 -> return header.findViewById<ViewGroup>(R.id.root_view)
            8 -> return header.inflatedStubView.findViewById<UCImageView>(
                R.id.tcf_logo
            )
            9 -> return header.findViewById<TabLayout>(R.id.tab_layout)
            else -> return header.findViewById<UCTextView>(R.id.title)
        }
    }
}
