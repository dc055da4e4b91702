package app.news

import androidx.media3.common.MediaItem

internal suspend fun NewsPlaybackManager.reloadQueueCoroutine(next: MediaItem) {
    // Same call as restartQueueCoroutine, with isEdge = false.
    loadNewsList(mediaItem = next, isEdge = false)
}
