// Stand-in for the Usercentrics UI SDK (com.usercentrics.sdk.ui), which no registry serves: only
// the members that the app calls.
package com.usercentrics.sdk.ui.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The SDK's image view: a plain image view. */
open class UCImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr)
