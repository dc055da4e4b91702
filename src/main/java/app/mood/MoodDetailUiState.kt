/*
 * Immutable mood detail state starting empty, with nothing playing and no premium; changed through
 * copy.
 */
package app.mood

import app.ui.semantics.StationEmpty
import app.ui.semantics.StationResult

data class MoodDetailUiState(
    val moodCategory: StationResult = StationEmpty,
    val currentlyPlayingId: Int? = null,
    val hasPremium: Boolean = false
)
