package app.news

import app.player.MediaItemHolder

internal suspend fun NewsPlaybackManager.reloadQueueCoroutine(next: MediaItemHolder) {
    // Same call as restartQueueCoroutine, with withReset = false.
    loadNewsList(next = next, withReset = false)
}
