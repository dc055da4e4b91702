package app.news

import android.os.RemoteException

import androidx.media3.common.PlaybackException

import app.audio.AudioSourceType
import app.logging.Log
import app.media.ui.getAudioSourceType

import de.bellarex.audio.player.internal.crossfade.coordinator.CriticalOnDemandError
import de.bellarex.audio.player.internal.crossfade.coordinator.QueueEndedException
import de.bellarex.audio.player.internal.crossfade.coordinator.RetryTriggeredException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.player.MediaItemHolder
import app.player.PlayerAware

class PlayerEventListener(
    val player: NewsPlaybackManager,
) : PlayerAware {
    override fun onItemChanged(
        currentIndex: Int,
        item: MediaItemHolder?,
    ) {
        // Null and non-NEWS items skip the resume check but still reach listeners.
        if (item != null && getAudioSourceType(item) == AudioSourceType.NEWS) {
            player.scope.launch { player.conditionalResumeCoroutine(item) }
        }

        // Listeners run at once, without waiting for the launched coroutine.
        player.listeners.forEach { it.onItemChanged(currentIndex, item) }
    }

    override fun onPlaybackError(error: PlaybackException) {
        Log.e(error)

        // A RemoteException carrying "403" retries the current item
        val cause = error.cause as? RemoteException
        // A missing message or a non-RemoteException cause falls through to the type checks.
        if (cause?.localizedMessage?.contains("403") == true) {
            val item = player.mediaPlayer.currentItem()
            // With no current item, nothing is retried or reported.
            if (item != null) {
                player.scope.launch(Dispatchers.IO) {
                    player.retryPlaybackCoroutine(item)
                }
            }
        } else {
            when (error) {
                is QueueEndedException -> {
                    val queue = error.queue
                    if (queue != null) {
                        player.currentItem = queue
                        player.scope.launch(Dispatchers.IO) {
                            player.restartQueueCoroutine(queue)
                        }
                    } else {
                        // A null queue reports two errors: this one, then the original below.
                        player.reportPlaybackError(CriticalOnDemandError)
                    }
                    player.reportPlaybackError(error)
                }

                is RetryTriggeredException -> {
                    // Clears every pending callback and message on the handler before restarting.
                    player.handler.removeCallbacksAndMessages(null)
                    val queue = error.queue
                    if (queue != null) {
                        player.currentItem = queue
                        player.scope.launch(Dispatchers.IO) {
                            player.restartQueueWithResetCoroutine(queue)
                        }
                    } else {
                        // Unlike QueueEndedException, the original error is not reported here.
                        player.reportPlaybackError(CriticalOnDemandError)
                    }
                }

                else -> {
                    player.reportPlaybackError(error)
                }
            }
        }
    }
}
