package window

import android.view.View

/**
 * The window helper for [view] from API 30 on, where the window's controls are reached through
 * the view's WindowInsetsController.
 */
class WindowHelper(val view: View)
