package app.news

import androidx.media3.common.MediaItem

internal suspend fun NewsPlaybackManager.restartQueueWithResetCoroutine(next: MediaItem) {
    // The only queue restart that passes isEdge = true; the others pass false.
    loadNewsList(mediaItem = next, isEdge = true)
}
