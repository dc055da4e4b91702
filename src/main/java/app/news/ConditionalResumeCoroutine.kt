package app.news

import app.player.MediaItemHolder

internal suspend fun NewsPlaybackManager.conditionalResumeCoroutine(item: MediaItemHolder) {
    // If news is not inserted, loading resumes at index 2 instead.
    if (playbackTimer.shouldInsertNews2()) {
        playNewsTrack(item)
    } else {
        loadNewsAt(item, 2)
    }
}
