package app.main

import androidx.media3.common.MediaItem

/**
 * The main screen's state ([MainViewModel.state]): the player's current [item], and
 * [manageFreeActions], a one-shot value that MainFragment clears once it has seen it (nothing
 * sets it yet).
 */
data class MainState(
    val item: MediaItem? = null,
    val manageFreeActions: Any? = null,
)
