package mappers

import app.serial.StationDTO
import app.serial.models.StationType
import covers.CoverResolver
import media.Album
import media.AlbumData
import media.RadioStation
import media.RadioStationData
import media.SectionFormat
import media.StationData

/**
 * Maps one entry of a category (GET .../category/{slug}) to an item; [parentId] is the
 * category's id and a missing image falls back to the default station cover.
 * - [SectionFormat.STATIONS] (station lists that are played from): the playable AudioItem, a
 *   RadioStation with its stream and metadata URLs, or an Album for a song list.
 * - any other format (sections that are shown): a station, radio station or song list (album)
 *   item whose cover size follows the format.
 */
fun StationDTO.toMediaItem(format: SectionFormat, parentId: Int): Any {
    val coverUrl = image ?: "https://images.example/defaults/station-cover_360x360.jpg"
    if (format == SectionFormat.STATIONS) {
        return when (type) {
            StationType.STATION, StationType.RADIO_STATION -> RadioStation(
                id, title, parentId, coverUrl, streamUrl ?: "", metadataUrl ?: "",
                description ?: "", shareLink
            )
            StationType.SONGLIST ->
                Album(id, title, parentId, coverUrl, premium, description ?: "", shareLink)
        }
    }
    val cover = CoverResolver.coverFor(format)
    return when (type) {
        StationType.STATION -> StationData(id, title, coverUrl, cover, premium, parentId)
        StationType.RADIO_STATION -> RadioStationData(id, title, coverUrl, parentId)
        StationType.SONGLIST ->
            AlbumData(id, title, description ?: "", coverUrl, cover, premium, parentId)
    }
}
