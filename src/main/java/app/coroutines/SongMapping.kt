package app.coroutines

import app.model2.AlbumSong
import app.model2.PresetItem
import app.model2.StationSong
import songs.dto.SongDTO

/**
 * A song with a history id is a station song, one with an index an album song; a song with
 * neither maps to null. A missing album or image becomes "".
 */
internal fun SongDTO.toPresetItem(): PresetItem? = when {
    historyId != null -> StationSong(
        album ?: "", composer, conductor, ensemble, fadeIn, fadeOut, mix, interprets,
        releaseYear, solists, id, title, cutLength, image ?: "", historyId
    )
    index != null -> AlbumSong(
        album ?: "", composer, conductor, ensemble, fadeIn, fadeOut, mix, interprets,
        releaseYear, solists, id, title, cutLength, image ?: "", index
    )
    else -> null
}
