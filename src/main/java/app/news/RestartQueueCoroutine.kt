package app.news

import app.player.MediaItemHolder

internal suspend fun NewsPlaybackManager.restartQueueCoroutine(next: MediaItemHolder) {
    // Identical to reloadQueueCoroutine; only restartQueueWithResetCoroutine passes withReset =
    // true.
    loadNewsList(next = next, withReset = false)
}
