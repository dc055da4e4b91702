/*
 * Plays the item now if the timer allows, else loads it at index 2.
 */
package app.news

import androidx.media3.common.MediaItem

internal suspend fun NewsPlaybackManager.conditionalResumeCoroutine(item: MediaItem) {
    if (playbackTimer.shouldInsertNews2()) {
        playNewsTrack(item)
    } else {
        loadNewsAt(item, 2)
    }
}
