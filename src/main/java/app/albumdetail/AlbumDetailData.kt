/*
 * Pairs an album with its list of songs as one value.
 */
package app.albumdetail

import media.Album

data class AlbumDetailData(
    val album: Album,
    val songs: List<Any?>
)
