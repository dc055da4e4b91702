package app.news

import androidx.media3.common.MediaItem

internal suspend fun NewsPlaybackManager.restartQueueCoroutine(next: MediaItem) {
    // Identical to reloadQueueCoroutine; only restartQueueWithResetCoroutine passes isEdge =
    // true.
    loadNewsList(mediaItem = next, isEdge = false)
}
