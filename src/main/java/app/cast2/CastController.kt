package app.cast2

import analytics.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.ViewModel

/**
 * The view model behind the Cast connection sheet; it tracks the sheet's clicks.
 */
class CastController(
    val context: Context,
    val tracker: AnalyticsTracker,
) : ViewModel()
