/*
 * Keeps the view model's shared state in step with the player's current item and relays item
 * transitions to the view model's listeners. On a new item it reads station details from the
 * item's extras. For Live and Free streams with a metadata URL, it starts a fetch and a collector
 * of repository metadata updates on the state's scope. For Track and Album it cancels the
 * repository job. Playing-state changes run awaitFlush or setFlag on the repository dispatcher,
 * and MetadataHolder and ListState serve as state shared with the view model.
 */
package app.metadata

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.Player
import app.bundles.toChannelInfo
import app.media.MetadataHolder
import app.media.source.AudioSourceType
import app.media.ui.MediaUiUtils
import app.state.ListState
import app.sync.awaitFlush
import app.sync.fetchAndSend
import app.sync.setFlag
import app.ui.handlers.UiEventCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StationMetadataListener(val viewModel: StationMetadataViewModel) : Player.Listener {
    /**
     * Holds the latest collector so that each new stream item can cancel the previous one; this
     * listener then keeps at most one collector running.
     */
    private var metadataCollectorJob: Job? = null
    override fun onMediaItemTransition(
        item: MediaItem?,
        index: Int
    ) {
        // The copy carries the last metadata stored in MetadataHolder; when item is null the copy
        // is null, so ListState.currentItem is cleared too.
        val itemCopy: MediaItem? = item?.buildUpon()
            ?.setMediaMetadata(MetadataHolder.metadata)
            ?.build()

        ListState.currentItem = itemCopy

        val viewModel = viewModel
        if (item != null) {
            val state = viewModel.state
            // Repeated transitions to an equal item skip this block, so extras are not re-read and
            // no new fetch or collector is started.
            if (item != state.currentItem) {
                state.source = MediaUiUtils.getAudioSourceType(item)
                val mediaMetadata = item.mediaMetadata
                val extras = mediaMetadata.extras
                state.stationImage = extras?.getString("key:stationImage")
                state.extrasInfo = extras?.toChannelInfo()
                state.metadataInfo = extras?.getString("key:shareUrl")
                state.stationName = extras?.getString("key:stationName")
                when (state.source) {
                    AudioSourceType.Live, AudioSourceType.Free -> {
                        val metaUrl = extras?.getString("key:metaUrl")
                        if (metaUrl != null) {
                            val scope = state.scope
                            // The fetch is launched independently of the collector, and cancelling
                            // the collector below does not stop it.
                            scope.launch {
                                val repository = state.repository
                                withContext(repository.dispatcher) { repository.fetchAndSend(metaUrl) }
                            }
                            // Cancelling before relaunching stops updates from an earlier station
                            // from reaching the UI alongside the new one.
                            metadataCollectorJob?.cancel()
                            metadataCollectorJob = scope.launch(Dispatchers.Main) {
                                state.repository.metadataUpdates.collect(UiEventCollector(state, 8))
                            }
                        }
                    }
                    AudioSourceType.Track, AudioSourceType.Album -> {
                        val fetcher = state.repository
                        // These sources get metadata through onMediaMetadataChanged, so any pending fetch is cancelled
                        // and its state cleared.
                        fetcher.job.cancel(null)
                        fetcher.transportName = null
                    }
                }
                state.currentItem = item
            }
        }

        // On-demand items (Track, Album) pass the original item on, the streams the rebuilt copy.
        val source = if (item != null) MediaUiUtils.getAudioSourceType(item) else null
        // A null item gives a null source and lands here, passing ListState.currentItem, which was
        // set to null above.
        if (source != AudioSourceType.Track && source != AudioSourceType.Album) {
            for (listener in viewModel.listeners.keys) {
                listener.onMediaItemTransition(ListState.currentItem, index)
            }
        } else {
            for (listener in viewModel.listeners.keys) {
                listener.onMediaItemTransition(item, index)
            }
        }
    }
    override fun onIsPlayingChanged(playing: Boolean) {
        val viewModel = viewModel
        if (playing) {
            val state = viewModel.state
            state.scope.launch {
                val repository = state.repository
                withContext(repository.dispatcher) { repository.awaitFlush() }
            }
            // Returning here means each call runs exactly one of awaitFlush or setFlag, never
            // both.
            return
        }
        val state = viewModel.state
        state.scope.launch {
            val repository = state.repository
            withContext(repository.dispatcher) { repository.setFlag() }
        }
    }
    override fun onMetadata(metadata: Metadata) {
    }
    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        val state = viewModel.state
        // Only on-demand items (Track, Album) forward metadata to the view model's listeners; the
        // streams drop it (theirs comes from the metadata socket).
        when (state.source) {
            AudioSourceType.Track, AudioSourceType.Album -> state.onMetadataUpdate(mediaMetadata)
            AudioSourceType.Live, AudioSourceType.Free -> Unit
        }
    }
}
