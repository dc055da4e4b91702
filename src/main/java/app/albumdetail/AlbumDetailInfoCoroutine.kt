package app.albumdetail

import app.logging.Log2
import app.model2.PresetItem
import app.ui.semantics.Success
import media.MediaItemFactory
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

suspend fun AlbumDetailInfoCoroutine(viewModel: PlaylistViewModel) {
    // Observer 2 receives nothing until episodesState and playerState have both emitted.
    combine(viewModel.episodesState, viewModel.playerState) { result, item ->
        // True when the playing item is one of the album's songs; false for a non-Success result
        // or when nothing plays.
        val itemId = item?.let { MediaItemFactory.getItemId(it) }
        val songs = (result as? Success)?.data as? List<*>
        songs != null && itemId != null && songs.any { (it as PresetItem).id == itemId }
    }
        .catch { Log2.logError(it) }
        .collect(AlbumDetailObserver(viewModel, 2))
}
