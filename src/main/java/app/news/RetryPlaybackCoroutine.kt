/*
 * Retries by reloading the given item at index 0.
 */
package app.news

import androidx.media3.common.MediaItem

internal suspend fun NewsPlaybackManager.retryPlaybackCoroutine(item: MediaItem) {
    loadNewsAt(mediaItem = item, index = 0)
}
