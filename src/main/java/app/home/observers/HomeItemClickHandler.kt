/*
 * Routes clicks on home items. A mood is tracked as a MOOD selection and emitted on the home view
 * model's selection events. Any other item launches an audio-start event in the download view
 * model's scope and is then played through the home view model.
 */
package app.home.observers

import analytics.ContentCategory
import androidx.lifecycle.viewModelScope
import app.review.AudioStartEventSender
import app.review.SessionStateHolder
import de.bellarex.home.ui.HomeFragment
import kotlinx.coroutines.launch
import media.MoodData
import media.SortableMediaItem

/**
 * Handles item clicks from [HomeFragment]: moods are tracked and published,
 * all other items are played through the home view model.
 */
class HomeItemClickHandler(
    val fragment: HomeFragment
) {
    fun onItemClicked(item: SortableMediaItem) {
        when (item) {
            is MoodData -> {
                val homeViewModel = fragment.homeViewModel
                homeViewModel.tracker2.trackSelectContent(ContentCategory.MOOD, item.id.toString())

                homeViewModel.viewModelScope.launch {
                    homeViewModel.selectionEvents.emit(item)
                }
            }
            else -> {
                val downloadViewModel = fragment.downloadViewModel.value as SessionStateHolder
                val coroutineScope = downloadViewModel.viewModelScope
                // The launch is not awaited, so playback starts without waiting for the event to
                // be sent.
                coroutineScope.launch(block = AudioStartEventSender(downloadViewModel))

                fragment.homeViewModel.playItem(item)
            }
        }
    }
}
