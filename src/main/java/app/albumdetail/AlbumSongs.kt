package app.albumdetail

import app.model2.AlbumSong
import app.ui.semantics.Success

/**
 * The loaded album's songs in album order (AlbumDetailLoadCoroutine's episodes); empty until they
 * are loaded or when loading failed.
 */
internal val PlaylistViewModel.albumSongs: List<AlbumSong>
    get() = ((episodesState.value as? Success)?.data as? List<*>).orEmpty().filterIsInstance<AlbumSong>()
