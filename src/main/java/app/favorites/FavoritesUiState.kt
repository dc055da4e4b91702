/*
 * Immutable screen state that starts as Loading content, with nothing playing and no premium.
 */
package app.favorites

import app.ui.semantics.Loading
import app.ui.semantics.StationResult

data class FavoritesUiState(
    val content: StationResult = Loading,
    val currentlyPlayingId: Int? = null,
    val hasPremium: Boolean = false,
)
