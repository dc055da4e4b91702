package app.news

import app.player.MediaItemHolder

internal suspend fun NewsPlaybackManager.retryPlaybackCoroutine(item: MediaItemHolder) {
    // Reloads the same news item, restoring index 0.
    loadNewsAt(item = item, indexToRestore = 0)
}
