package player.crossfade

import Cg.c_2 as Logger
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.media.dispatch.DispatchHolder
import app.flow.continuations.CrossFadeTask
import app.flow.continuations.EndingListener
import app.logging2.MediaItemQueue
import app.media.extensions.cut
import app.media.extensions.fadeIn
import app.media.extensions.title
import app.player.normalizeState
import app.player.toDebugString
import app.rx.combine.CrossStep
import app.rx.combine.ErrorStep
import app.rx.combine.SingleStep
import app.state.CombineStep
import animation.volume.InTimeCondition
import animation.volume.OutTimeCondition
import animation.volume.VolumeFadeController
import coroutines.context.AppScope
import com.google.android.gms.internal.pal.V2_2
import de.bellarex.audio.player.internal.crossfade.coordinator.QueueEndedException
import de.bellarex.audio.player.internal.crossfade.coordinator.RetryTriggeredException

/**
 * Core logic for crossfade implementation
 *
 * This class models the transition between two players using a state-machine approach.
 * It handles the state of [state], which can be one of the following:
 *  - 'playing' - [SingleStep]: The current player is playing a single track and preparing the next
 *  - 'fading' - [CrossStep]: Both players are active during a volume transition
 *  - 'error' - [ErrorStep]: An invalid state or playback issue occurred and the coordinator could not recover
 * @property mediaQueue handles the order of tracks to be played
 * @property onError a callback that fires for every reported playback error
 */
class CrossfadeCoordinator(
    val playerOne: ExoPlayer,
    val playerTwo: ExoPlayer,
    dispatch: DispatchHolder,
    scope: AppScope,
    val onError: (PlaybackException) -> Unit,
) {
    
	val mediaQueue = MediaItemQueue(dispatch, scope)
	
	private var currentItem: MediaItem? = null
    private var crossFadeTask: CrossFadeTask? = null
    private var endingListener: EndingListener? = null
	
	/**
	 * Starts with playerOne leading; reset() and setMediaItem() return to this same pairing.
	 */
	private var state: CombineStep = SingleStep(playerOne, playerTwo)
	
    private val fades = arrayListOf<VolumeFadeController>()
	
	private val players = listOf(playerOne, playerTwo)
    /**
     * Declared after state because it reads state.leading during construction; placed above state,
     * it would run before state is assigned.
     */
    private val stateSync = V2_2(state.leading)
	
	/** Attaches a listener to players to check for the end of the track */
	private fun listenForEnding(player: ExoPlayer, onEnded: () -> Unit) {
        Logger.a("checkOrListenForEnding() ${player.toDebugString()}, current state: ${player.playbackState}")

        // A player that has already ended will not report the end again, so the callback runs at
        // once instead of waiting on a listener.
        if (player.playbackState == Player.STATE_ENDED) {
            Logger.a("checkOrListenForEnding() - Player.STATE_ENDED - call onEnded()")
            onEnded()
        } else {
            // Attach a listener to monitor for the ending of the media item in the player
            Logger.a("checkOrListenForEnding() attach listener to player")
            endingListener = EndingListener(player, onEnded)
        }
    }
	
	/** Clears all active fade-in/out jobs from the player. */
    private fun clearFade() {
        Logger.a("clearFade()")
        // Each controller is finished before the list is dropped, so none keeps changing a
        // player's volume.
        fades.forEach { it.finish() }
        fades.clear()
    }

    /** Removes any active [EndingListener] or [CrossFadeTask] observers. */
    private fun clearListener() {
        Logger.a("clearListener()")
        endingListener?.apply {
            Logger.a("clear()")
            player.removeListener(this)
        }

        crossFadeTask?.apply {
            // Drops the pending trigger as well as the listener, so an already scheduled crossfade
            // cannot fire after clearing.
            handler.removeCallbacksAndMessages(null)
            player.removeListener(this)
        }
    }
	
	/** Clears the media items and resets volumes to 100% on all player instances. */
    private fun clearPlayers() {
        Logger.a("clearPlayers()")
        players.forEach {
            it.apply {
                clearMediaItems()
                // Restores full volume because a stopped fade may have left the player at any
                // level.
                volume = 1f
            }
        }
    }

    /** Helper to set the next track and start playback immediately. */
    private fun loadAndPlayNext(player: ExoPlayer) {
        Logger.a("loadAndPlayNext()")

        // The item has to be set before prepare(); an empty queue is reported as an error instead
        // of loading anything.
        loadNext(player)
        player.apply {
            prepare()
            playWhenReady = true
        }
    }
	
	/**
     * Prepares the [player] with the next item in the [mediaQueue].
     *
     * It also configures volume fades if the track is not a news broadcast.
     */
    private fun loadNext(player: ExoPlayer) {
        Logger.a("loadNext()")
        // update player state
        stateSync.q(player)

        // Null means the queue is empty, which is reported as QueueEndedException below.
        val item = mediaQueue.poll()

        if (item != null) {
			val isNews = item.mediaMetadata.extras?.getBoolean(
				"key:newsItem"
			)
             // Missing extras or a missing flag count as a regular item. News items drop this
             // player's fades and always play at full volume.
             if (isNews == true) { // IS A NEWS ITEM
                // clear all potentially running fades in the coorinator
                fades.filter { it.player == player }.forEach { it.finish() }
                // Set the playback volume to 1f
                player.setMediaItem(item)
                player.volume = 1f
            } else { // this is a REgular item
                // fade in on demand
				val fadeIn = item.fadeIn
				// A null or non-positive fade-in, or a missing cut, means no fade, so the player
				// goes straight to full volume.
				if (fadeIn != null && fadeIn > 0 && item.cut != null) {
                    Logger.a("loadNext() - FadeIn - ${item.fadeIn} - cut:${item.cut}")
                    fades.add(
                        VolumeFadeController(
                            player = player,
                            condition = InTimeCondition(item.fadeIn!!),
                            fadeDuration = item.cut!!
                        )
                    )
                } else {
                    // track doesn't have a FadeIn set set volume to 1f
                    Logger.i("loadNext() - no fade in - set Volume 1f")
                    player.volume = 1f
                }
                // fade out on demand
				val fadeOut = item.mediaMetadata.extras?.getLong(
					"key:fadeOut"
				) ?: 0
				
				// A fade-out is added only when it lies strictly between 0 and the cut; a missing
				// cut counts as 0, which rules it out. Example: fadeOut 2000 with cut 8000 adds
				// one, fadeOut 9000 does not.
				val cut = item.cut ?: 0
                if (fadeOut > 0 && fadeOut < cut) {
                    Logger.a("loadNext() - FadeIn - ${item.fadeIn} - cut:${item.cut}")
                    fades.add(
                        VolumeFadeController(
                            player = player,
                            condition = OutTimeCondition(
								item.mediaMetadata.extras!!.getLong(
									"key:fadeOut"
								)
							),
                            fadeDuration = item.cut!!
                        )
                    )
                }
                // aaand here we go
                player.setMediaItem(item)
            }
        } else {
            onPlaybackError(
                QueueEndedException(player.currentMediaItem)
            )
        }
    }
	
	/**
	 * onError fires for every error, but the state moves to ErrorStep only once; the early return
	 * also keeps onStateChange from calling back in here again and again.
	 */
	private fun onPlaybackError(e: PlaybackException) {
        Logger.b("onPlaybackError() $e")
        onError(e)
        val nextState = when (val state = state) {
            is CrossStep, is SingleStep -> ErrorStep(state.leading, state.sub)
            is ErrorStep -> return
        }
        onStateChange(nextState)
    }
	
	private fun onPlayerEnding(player: ExoPlayer) {
        Logger.a("onPlayerEnding(title:${player.currentMediaItem?.title})")

        // In SingleStep the next item is loaded and started on the new leading player; in
        // CrossStep only the ended player is cleared and the state normalized, nothing new is
        // loaded.
        when (state) {
            is SingleStep -> {
                player.stop()
                player.clearMediaItems()

                val nextState = state.normalizeState()
                loadAndPlayNext(nextState.leading)
                onStateChange(nextState)
            }
            is CrossStep -> {
                player.stop()
                player.clearMediaItems()

                onStateChange(state.normalizeState())
            }
            is ErrorStep -> {}
        }
    }
	
	/**
     * Starts or resumes playback based on the current coordinator state.
     *
     * If in an error state, it triggers a retry of the current item.
     */
    fun play() {
        Logger.a("play() | $state")

        // In ErrorStep play() does not resume; it reports a retry through onError and the state
        // stays ErrorStep.
        when (state) {
            is SingleStep -> state.leading.playWhenReady = true
            is CrossStep -> players.forEach { it.play() }
            is ErrorStep -> onPlaybackError(
                RetryTriggeredException(
                    state.leading.currentMediaItem
                )
            )
        }
    }
	
	/** Clears the queue and all active playback states. */
	fun reset() {
        Logger.a("reset()")
		
        // Fades and listeners are torn down before the players are emptied, so no callback acts on
        // a player being cleared.
        clearFade()
        clearListener()
        clearPlayers()

        mediaQueue.clear()
        // Points stateSync back at playerOne to match the starting SingleStep.
        stateSync.q(playerOne)
    }
	
	/**
     * Moves the state machine forward.
     *
     * This method triggers side effects such as notifying the
     * crossfade task, clearing old listeners, and transitioning between
     * [SingleStep], [CrossStep], and [ErrorStep].
     */
    private fun onStateChange(newState: CombineStep) {
        // Assigned before any side effect, because listenForEnding may call back synchronously and
        // must see the new state.
        state = newState
        Logger.a("onStateChange($state)")

        val leading = newState.leading
        stateSync.q(leading)

        // currentItem keeps the last non-null item, so the QueueEndedException below can name it
        // when the leading player is empty.
        leading.currentMediaItem?.let {
            currentItem = it
            when (newState) {
                is SingleStep -> onSingleStep(newState)
                is CrossStep -> onDoubleStep(newState)
                is ErrorStep -> Logger.i("Error")
            }
        } ?: onPlaybackError(QueueEndedException(currentItem))
    }
	
	/**
	 * Only the outgoing player is watched; its ending is what completes the crossfade.
	 */
	private fun onDoubleStep(newState: CrossStep) = listenForEnding(
        player = newState.outgoing,
        onEnded = { onPlayerEnding(newState.outgoing) }
    )

    private fun onSingleStep(newState: SingleStep) {
        // The previous task is cancelled first so at most one crossfade trigger is pending.
        crossFadeTask?.apply {
            handler.removeCallbacksAndMessages(null)
            player.removeListener(this)
        }
		val leading = newState.preparing
		val item = leading.currentMediaItem!!
        // With nothing queued, or for a news item, no crossfade is scheduled; the track plays to
        // its end and the next one follows from onPlayerEnding.
        if (mediaQueue.isEmpty()
			|| item.mediaMetadata.extras
				?.getBoolean("key:newsItem") == true
		) {
            listenForEnding(leading) {
				onPlayerEnding(newState.preparing)
			}
        } else {
			// Bundle.getLong yields 0 when "key:mix" is absent; missing extras also yield 0.
			val mix = item.mediaMetadata.extras?.getLong("key:mix") ?: 0
            crossFadeTask = CrossFadeTask(
                player = leading,
                crossFadeTime = mix,
                onTrigger = ::crossFade
            )
        }
    }
	
	private fun crossFade(player: Player) {
        // A trigger arriving outside SingleStep is ignored.
        val nextPlayer = when (val state = state) {
            is SingleStep -> state.sub
            is CrossStep, is ErrorStep -> return
        }
        loadAndPlayNext(nextPlayer)
        onStateChange(CrossStep(state.sub, state.leading))
    }

    fun skip() {
        Logger.a("skip() | $state")

        // In ErrorStep skip() only reports a retry; otherwise everything is torn down and the next
        // item starts on the leading player.
        val nextState = when (val state = state) {
            is CrossStep, is SingleStep -> SingleStep(state.leading, state.sub)
            is ErrorStep -> return onPlaybackError(
                RetryTriggeredException(
                    state.leading.currentMediaItem
                )
            )
        }

        clearFade()
        clearListener()
        clearPlayers()

        loadAndPlayNext(state.leading)
        onStateChange(nextState)
    }

	fun setMediaItem(mediaItem: MediaItem) {
        Logger.h("setMediaItem(${mediaItem.title})")
		
		// Clears queue, fades, listeners and players, then restarts with playerOne leading.
		reset()
		playerOne.apply {
			setMediaItem(mediaItem)
			prepare()
			playWhenReady = true
		}
		onStateChange(SingleStep(playerOne, playerTwo))
	}
	
	
}
