/*
 * A default instance means empty content, nothing playing and no premium.
 */
package app.sectiondetail

import app.ui.semantics.StationEmpty
import app.ui.semantics.StationResult

data class SectionDetailUiState(
    val content: StationResult = StationEmpty,
    val currentlyPlayingId: Int? = null,
    val hasPremium: Boolean = false,
)
