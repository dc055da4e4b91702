package app.parcel

import app.media.IndexedTracksRequest
import app.media.PlaybackRequest
import app.media.SingleTrackRequest
import app.media.source.AudioSourceType
import auth.UserSubscription
import app.model2.AlbumSong
import media.Album
import media.AudioItem
import media.RadioStation
import media.StreamInfo

/**
 * Turns a loaded catalogue item into what MediaPlaylistController.setPlaylist loads. A station's
 * stream plays as a live stream for premium users and as the free (ad-supported) stream for
 * everyone else (AudioSourceType Live / Free).
 */
object ParcelWriter {

    /**
     * The request that plays [station]. A song list (an Album tapped outside its detail screen, as
     * in a mood) plays as a station of songs (AudioSourceType Track): the player fetches its songs
     * and their URLs.
     */
    @JvmStatic
    fun buildPlaylist(station: AudioItem, subscription: UserSubscription): PlaybackRequest {
        val stream = when (station) {
            is RadioStation -> station.type as StreamInfo
            is Album -> return SingleTrackRequest(app.media.AudioItem(station.id, station.title, station.categoryId, null, station.coverUrl, null, station.shareUrl), AudioSourceType.Track)
        }
        val track = app.media.AudioItem(
            station.id,
            station.title,
            station.categoryId,
            stream.url,
            station.coverUrl,
            stream.metaUrl,
            station.shareUrl,
        )
        val origin = if (subscription.isPremium) AudioSourceType.Live else AudioSourceType.Free
        return SingleTrackRequest(track, origin)
    }

    /** The same request as [buildPlaylist] (a deeplinked station). */
    @JvmStatic
    fun toMediaItem(station: AudioItem, subscription: UserSubscription): PlaybackRequest =
        buildPlaylist(station, subscription)

    /**
     * The request that plays an album's [songs] (AlbumDetailLoadCoroutine's list, in album order):
     * each song is an item of the album (the album's id as its media id; the player looks the song
     * and its stream URL up by its place in the album, ItemTreeLoader), and the song whose index is
     * [startIndex] plays first (the first song when there is none).
     */
    @JvmStatic
    fun buildPlaylist(album: AudioItem, subscription: UserSubscription, songs: List<AlbumSong>, startIndex: Int?): PlaybackRequest {
        val tracks = songs.map { song ->
            app.media.AudioItem(album.id, album.categoryId, song.title, song.image.ifBlank { album.coverUrl }, album.shareUrl)
        }
        return IndexedTracksRequest(tracks, songs.indexOfFirst { it.index == startIndex }.coerceAtLeast(0))
    }

    /** The album request of [buildPlaylist] for a fixed start index ([startIndex] is not optional). */
    @JvmStatic
    fun buildPlaylistWithLimit(album: AudioItem, subscription: UserSubscription, songs: List<AlbumSong>, startIndex: Int): PlaybackRequest =
        buildPlaylist(album, subscription, songs, startIndex)
}
