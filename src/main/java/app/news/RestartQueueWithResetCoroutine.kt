package app.news

import app.player.MediaItemHolder

internal suspend fun NewsPlaybackManager.restartQueueWithResetCoroutine(next: MediaItemHolder) {
    // The only queue restart that passes withReset = true; the others pass false.
    loadNewsList(next = next, withReset = true)
}
