/*
 * Mirrors a media3 controller's playback into one TimelineUIState flow for the UI. attachPlayer
 * registers this object as a listener and starts a tick loop that runs once a second. The loop
 * copies duration, position and playing state into separate flows, and the init coroutine combines
 * those flows into stateFlow. Listener callbacks end the loop by clearing isTicking and restart it
 * when playback resumes. All coroutines run in the scope that is passed in.
 */
package app.player

import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import app.player3.MediaPlaylistController
import app.time.TimeFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class PlayerViewModel(private val scope: CoroutineScope) : Player.Listener, SeekHandler {
    private var player: MediaPlaylistController? = null
    private val progressFraction = MutableStateFlow(0F)
    private val progressLabel = MutableStateFlow("")
    private val isPlaying = MutableStateFlow(false)
    private val positionMs = MutableStateFlow(0L)
    private val playbackDurationMs = MutableStateFlow(0L)
    private val mediaMetadata = MutableStateFlow(MediaMetadata.EMPTY)
    /**
     * This is the tick loop's condition. Clearing it stops the loop only after the current
     * one-second delay, not immediately.
     */
    private var isTicking = false
    private var tickJob: Job? = null

    private val stateFlow = MutableStateFlow(TimelineUIState(0F, "", false, "", 0F))

    // Финальный State, на который подписывается UI
    val uiState: StateFlow<TimelineUIState> = stateFlow

    init {
        // Combines the single values into the timeline state
        scope.launch {
            combine(
                progressFraction,
                progressLabel,
                isPlaying,
                positionMs,
                playbackDurationMs
            ) { progress, label, playing, _, duration ->
                TimelineUIState(progress, label, playing, TimeFormat.format(duration / 1000L), (duration / 1000L).toFloat())
            }.catch { }.collect { state ->
                stateFlow.value = state
            }
        }
    }

    fun attachPlayer(player: MediaPlaylistController) {
        this.player = player
        player.controller.addListener(this)
        isPlaying.value = player.controller.isPlaying
        if (!isTicking) startTicking()
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // A pause request stops the loop. Only onIsPlayingChanged(true) or attachPlayer starts it
        // again.
        if (!playWhenReady) isTicking = false
    }

    override fun onIsPlayingChanged(isActive: Boolean) {
        if (isActive) {
            if (!isTicking) startTicking()
        } else {
            isTicking = false
        }
    }

    /**
     * Callers check isTicking first; a loop still waiting out its delay is cancelled, so only one
     * loop polls the player.
     */
    fun startTicking() {
        isTicking = true
        tickJob?.cancel()
        tickJob = scope.launch {
            while (isTicking) {
                player?.let { controller ->
                    val duration = controller.controller.duration
                    val itemCanCrossfade = mediaMetadata.value.extras?.getBoolean("key:itemCanCrossfade") == true
                        // When the item can crossfade, the fadeOut extra is subtracted from the
                        // duration. For example, 180_000 ms minus 12_000 gives 168_000.
                        playbackDurationMs.value = duration + if(itemCanCrossfade) -(mediaMetadata.value.extras?.getLong("key:fadeOut") ?: 15_000L) else 0L
                        positionMs.value = controller.controller.currentPosition
                    isPlaying.value = controller.controller.isPlaying

                    // Progress is measured in whole seconds and capped at the shortened duration.
                    // For example, position 170 s against a total of 168 s gives 168f.
                    updateProgress(player?.let {
                        val totalSecs = playbackDurationMs.value / 1000L
                        val currentPosSecs = it.controller.currentPosition / 1000L

                        minOf(totalSecs, currentPosSecs).toFloat()
                    } ?: -1f)
                }
                delay(1000L)
            }
        }
    }

    fun updateProgress(value: Float) {
                progressFraction.value = value
                // The value is formatted as seconds, and the label is updated only while a player
                // is attached.
                if (player != null) progressLabel.value = TimeFormat.format(value.toLong())
            }

    override fun seekTo(position: Float, isDragged: Boolean) {
        if (isDragged) {
            // The slider position is in seconds, so 42.5 becomes 42_500 ms.
            val seekMs = (position * 1000).toLong()
            player?.let { controller ->
                isTicking = false
                controller.controller.seekTo(seekMs)
                startTicking()
            }
        } else {
            // Локально двигаем слайдер при драге
            updateProgress(position)
        }
    }

    override fun onMediaMetadataChanged(metadata: MediaMetadata) {
        // Kept for the tick loop, which reads the item's crossfade extras from it.
        mediaMetadata.value = metadata
        // The playing state is refreshed whenever the metadata of the current item changes.
        player?.let { isPlaying.value = it.controller.isPlaying }
    }
}
