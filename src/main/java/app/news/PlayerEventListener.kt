/*
 * Forwards Media3 player callbacks to NewsPlaybackManager and starts its recovery coroutines on
 * the manager's scope. Track transitions start the resume check, and every transition reaches the
 * manager's listeners. A RemoteException cause mentioning 403 retries the current item. Queue-end
 * and retry exceptions restart from the queue they carry, and other errors are reported.
 */
package app.news

import android.os.RemoteException

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

import app.media.source.AudioSourceType
import app.media.ui.MediaUiUtils

import de.bellarex.audio.player.internal.crossfade.coordinator.CriticalOnDemandError
import de.bellarex.audio.player.internal.crossfade.coordinator.QueueEndedException
import de.bellarex.audio.player.internal.crossfade.coordinator.RetryTriggeredException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber


class PlayerEventListener(
    val player: NewsPlaybackManager,
) : Player.Listener {
    override fun onMediaItemTransition(
        item: MediaItem?,
        currentIndex: Int,
    ) {
        // Null and non-Track items skip the resume check but still reach listeners.
        if (item != null && MediaUiUtils.getAudioSourceType(item) == AudioSourceType.Track) {
            // launch does not suspend the callback, so the listener forwarding below runs at once.
            player.scope.launch { player.conditionalResumeCoroutine(item) }
        }

        player.listeners.forEach { it.onMediaItemTransition(item, currentIndex) }
    }

    override fun onPlayerError(error: PlaybackException) {
        Timber.e(error)

        // A RemoteException carrying "403" retries the current item
        val cause = error.cause as? RemoteException
        // The == true check treats a null cause or message as no match; an IOException cause, for
        // example, falls through to the when.
        if (cause?.localizedMessage?.contains("403") == true) {
            val item = player.currentMediaItem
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
                        // currentItem names the carried queue before the restart coroutine starts.
                        player.currentItem = queue
                        player.scope.launch(Dispatchers.IO) {
                            player.restartQueueCoroutine(queue)
                        }
                    } else {
                        player.reportPlaybackError(CriticalOnDemandError.INSTANCE)
                    }
                    // Runs in both branches, so a missing queue reports twice: the critical error,
                    // then this exception.
                    player.reportPlaybackError(error)
                }

                is RetryTriggeredException -> {
                    // Drops every pending handler callback before restarting; this exception
                    // itself is never reported.
                    player.handler.removeCallbacksAndMessages(null)
                    val queue = error.queue
                    if (queue != null) {
                        player.currentItem = queue
                        player.scope.launch(Dispatchers.IO) {
                            player.restartQueueWithResetCoroutine(queue)
                        }
                    } else {
                        player.reportPlaybackError(CriticalOnDemandError.INSTANCE)
                    }
                }

                else -> {
                    player.reportPlaybackError(error)
                }
            }
        }
    }
}
