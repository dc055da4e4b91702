/*
 * Watches the media3 player for errors, state changes and item transitions, and replays the last
 * item after a failure. onEvent moves this Player.Listener onto each controller the listener hands
 * over, and records that controller's current item. onPlayerError holds the error in errorFlow and
 * emits a priority on stateFlow. While an error is held, a retry runs when the network monitor
 * reports NetworkAvailable and on state 1. State 3 clears the error and the retry count, and
 * onDestroy cancels the coroutines and releases the player.
 */
package playback

import app.logging.Log2
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.listener.Callback2
import app.listener.MediaSessionController as ListenerMediaSessionController
import app.media.AudioItem
import app.media.SingleTrackRequest
import app.media.ui.MediaUiUtils
import app.media.source.AudioSourceType
import app.network.NetworkAvailable
import app.network.NetworkMonitor
import app.player3.MediaPlaylistController
import cast.ErrorPriority
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaSessionController(
    listener: ListenerMediaSessionController,
    ioDispatcher: CoroutineDispatcher,
    private val networkMonitor: NetworkMonitor
) : Callback2, Player.Listener, DefaultLifecycleObserver {
    /**
     * Counts retries started from state 1 since the last state 3; once it reaches 3, further state
     * 1 reports with an error held do nothing.
     */
    private var retryCount: Int = 0
    private var controller: MediaPlaylistController? = null
    private var currentItem: MediaItem? = null
    private var currentMetadata : MediaMetadata? =null
    /** The last non-empty metadata the player reported (PlaybackCallback shows it again after an error). */
    val metadata: MediaMetadata? get() = currentMetadata
    private val job = SupervisorJob()
    /**
     * The SupervisorJob keeps one failed child from cancelling the network collector, and the
     * empty handler discards uncaught exceptions.
     */
    private val coroutineScope = CoroutineScope(
        ioDispatcher + job + CoroutineExceptionHandler { _, _ -> }
    )
    /**
     * Non-null means playback failed and a retry is due; only state 3 sets it back to null.
     */
    private val _errorFlow = MutableStateFlow<PlaybackException?>(null)
    val errorFlow = _errorFlow
    /**
     * There is no replay buffer, so priorities emitted while nobody collects are lost.
     */
    protected val _stateFlow = MutableSharedFlow<ErrorPriority>()
    val stateFlow = _stateFlow
    init {
        listener.whenConnected(this)
        // A regained connection retries only while an error is held, so a paused stream stays
        // paused.
        coroutineScope.launch {
            networkMonitor.stateFlow.collect { state ->
                if (state == NetworkAvailable && _errorFlow.value != null) {
                    withContext(Dispatchers.Main) { retryPlayback() }
                }
            }
        }
    }

    override fun onMediaItemTransition(item: MediaItem?, reason: Int
    ) {
        // A null item keeps the previous one, so a retry still has something to reload.
        item?.let { currentItem = item }
    }


    override fun onPlayerError(error: PlaybackException) {

          error?.let {
            when (it.errorCode){
                // Only code 1000003 maps to CRITICAL, and every other code maps to
                // NETWORK_CONNECTION; the emit is launched, so it may land after errorFlow is set.
                1000003 ->{
                    coroutineScope.launch {
                        _stateFlow.emit(ErrorPriority.CRITICAL)
                    }
                }
                else ->{coroutineScope.launch {
                    _stateFlow.emit(ErrorPriority.NETWORK_CONNECTION)
                }}
            }
           _errorFlow.value= it
            Log2.error(it)
          }
    }


    fun  retryPlayback(){
        currentItem?.let {
            // Live and Free first restart the player's loaded item in place; Track and Album
            // always rebuild a single-track playlist. Without a controller nothing is sent.
            when (val mode = MediaUiUtils.getAudioSourceType(it)) {
                AudioSourceType.Live, AudioSourceType.Free -> {
                    // Resume the loaded item if there is one, otherwise load it again
                    if (controller?.controller?.currentMediaItem !=null) {
                        controller?.controller?.prepare()
                        controller?.controller?.play()
                    } else controller?.setPlaylist(createRequest(it, mode))
                }

                AudioSourceType.Track, AudioSourceType.Album -> controller?.setPlaylist(createRequest(it, mode))
            }
        }
    }

    /**
     * The listener leaves the outgoing controller before the field is replaced, and joins the
     * incoming one.
     */
    override fun onEvent(event: MediaPlaylistController?) {
        controller?.controller?.removeListener(this)
        controller = event
        controller?.controller?.let {
            it.addListener(this)
            currentItem=it.currentMediaItem
        }
    }

    /**
     * The player is released first, then onEvent(null) detaches this listener and nulls the
     * controller, so later retries do nothing.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        coroutineScope.cancel()
        job.cancel()
        controller?.controller?.release()
        onEvent(null)
        currentItem = null
    }

    override fun onPlaybackStateChanged(state: Int) {
        when(state){
            1 ->{
                // Example: with an error held and retryCount 2, state 1 retries and makes it 3;
                // the next state 1 is ignored until state 3 resets it.
                if (_errorFlow.value != null && retryCount < 3 ) {
                    retryPlayback()
                    retryCount++
                }
            }

            3 ->{
                 _errorFlow.value = null
                retryCount=0
            }
        }
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        // Skipping EMPTY keeps the stored value through reports that carry no metadata.
        if (mediaMetadata != MediaMetadata.EMPTY) {
            currentMetadata = mediaMetadata
        }
    }

    companion object{
        /**
         * mediaId and the categoryId extra go through toInt, which throws on non-numeric text; a
         * missing categoryId becomes 0 and a missing shareUrl an empty string.
         */
        private fun createRequest(item : MediaItem,mode: AudioSourceType) = SingleTrackRequest(
            AudioItem(
                item.mediaId.toInt(),
                item.mediaMetadata.title.toString(),
                item.mediaMetadata.extras?.getString(
                    "key:categoryId", null
                )?.toInt()?:0,
                item.requestMetadata.mediaUri?.toString(),
                item.mediaMetadata.artworkUri.toString()
                ,
                item.mediaMetadata.extras?.getString("key:metaUrl"),
                item.mediaMetadata.extras?.getString("key:shareUrl").orEmpty()
            ),
            mode
        )
    }
    }
