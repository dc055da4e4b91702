package analytics

import tracking.Identity

/**
 * A play or pause of a song from one of the players.
 */
data class SongPlayEvent(
    val action: String,
    val songTitle: String,
    val songArtist: String,
    val source: String,
) : Identity {

    override val name: String = "song_play"

    override val data: Map<String, Any> = mapOf(
        "song_action" to action,
        "song_title" to songTitle,
        "song_artist" to songArtist,
        "player" to source,
    )
}
