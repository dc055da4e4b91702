package app.metadata

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.extras.parseExtras
import app.media.MetadataHolder
import app.mediainfo.parseMediaMetadata
import app.metadata.source.EmbeddedSource
import app.metadata.source.InlineSource
import app.metadata.source.PlaybackMode
import app.metadata.source.RemoteSource
import app.resolve.metadataSourceOf
import app.state.ListState
import app.sync.AwaitCoroutine
import app.sync.FetchAndSendCoroutine
import app.sync.SetFlagCoroutine
import app.ui.handlers.UiEventCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import p2.M_2
import p2.U_2

class StationMetadataListener(val viewModel: StationMetadataViewModel) : U_2 {
    override fun B(
        index: Int,
        item: MediaItem?
    ) {
        // The copy carries MetadataHolder's metadata as it is now; a null item leaves
        // ListState.currentItem null.
        val itemCopy: MediaItem? = item?.buildUpon()?.apply {
            k = MetadataHolder.metadata
        }?.build()

        ListState.currentItem = itemCopy

        val viewModel = viewModel
        if (item != null) {
            val state = viewModel.state
            // Setup runs once per distinct item, so repeating the item already in
            // state.currentItem launches no new fetch or collector.
            if (item != state.currentItem) {
                state.source = metadataSourceOf(item)
                val mediaMetadata = item.mediaMetadata
                val extras = mediaMetadata.extras
                state.stationImage = extras?.getString("key:stationImage")
                state.extrasInfo = if (extras != null) parseExtras(extras) else null
                state.metadataInfo = parseMediaMetadata(mediaMetadata)
                state.stationName = extras?.getString("key:stationName")
                when (state.source) {
                    PlaybackMode, RemoteSource -> {
                        val metaUrl = extras?.getString("key:metaUrl")
                        // Without a metaUrl extra, nothing is fetched or collected for these
                        // sources.
                        if (metaUrl != null) {
                            val scope = state.scope
                            scope.launch {
                                val repository = state.repository
                                withContext(repository.dispatcher, FetchAndSendCoroutine(repository, metaUrl, null))
                            }
                            scope.launch(Dispatchers.Main) {
                                state.repository.metadataUpdates.collect(UiEventCollector(state, 8))
                            }
                        }
                    }
                    InlineSource, EmbeddedSource -> {
                        val fetcher = state.repository.metaFetcher
                        // These sources get metadata through z, so any pending fetch is cancelled
                        // and its state cleared.
                        fetcher.fetchJob.cancel(null)
                        fetcher.fetchState = null
                    }
                }
                state.currentItem = item
            }
        }

        // Inline and embedded sources pass the original item on, the others the rebuilt copy.
        val source = if (item != null) metadataSourceOf(item) else null
        // A null item also takes this branch, so listeners receive null.
        if (source != InlineSource && source != EmbeddedSource) {
            for (listener in viewModel.listeners.keys) {
                listener.B(index, ListState.currentItem)
            }
        } else {
            for (listener in viewModel.listeners.keys) {
                listener.B(index, item)
            }
        }
    }
    override fun W(playing: Boolean) {
        val viewModel = viewModel
        // The return keeps a playing change from also launching SetFlagCoroutine.
        if (playing) {
            val state = viewModel.state
            state.scope.launch {
                val repository = state.repository
                withContext(repository.dispatcher, AwaitCoroutine(repository, null))
            }
            return
        }
        val state = viewModel.state
        state.scope.launch {
            val repository = state.repository
            withContext(repository.dispatcher, SetFlagCoroutine(repository, null))
        }
    }
    override fun p(metadata: M_2) {
    }
    override fun z(mediaMetadata: MediaMetadata) {
        val state = viewModel.state
        // Only inline and embedded sources forward metadata to the view model's listeners; the
        // other modes drop it.
        when (state.source) {
            InlineSource, EmbeddedSource -> state.onMetadataUpdate(mediaMetadata)
            PlaybackMode, RemoteSource -> Unit
        }
    }
}
