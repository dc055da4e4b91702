/*
 * Maps a cast connection status to the title string and icon drawable shown for it, choosing by
 * the entry's position, so reordering ConnectionStatus changes both results.
 */
package app.motion

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import cast.ConnectionStatus

// entries are matched by their declaration order
@StringRes
fun ConnectionStatus.StateTitleRes(): Int =
    when (ordinal) {
        // Positions 0 and 2 share one title.
        0, 2 -> 2132082705
        1 -> 2132082703
        3 -> 2132082704
        else -> throw NoWhenBranchMatchedException()
    }

// entries are matched by their declaration order
@DrawableRes
fun ConnectionStatus.StateIconRes(
    shouldShowPlayPause: Boolean,
): Int =
    when (ordinal) {
        // Positions 0–2 share one icon.
        0, 1, 2 -> 2131231326
        // Only position 3 picks its icon from shouldShowPlayPause.
        3 ->
            if (shouldShowPlayPause) {
                2131231315
            } else {
                2131231368
            }
        else -> throw NoWhenBranchMatchedException()
    }
