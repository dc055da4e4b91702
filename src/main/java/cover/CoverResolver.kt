package cover

import android.view.View

/**
 * The window helper for [view] below API 30, where the window's controls are reached through the
 * view itself.
 */
class CoverResolver(val view: View)
