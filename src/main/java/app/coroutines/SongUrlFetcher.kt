/*
 * Requests the playable URL of one song at a chosen bitrate with an authenticated GET and wraps it
 * in a SongUrl.
 */
package app.coroutines

import app.model2.AudioBitrate
import app.model2.SongUrl
import app.network.auth.ProfileRepository
import app.network.session.HttpClientSetup
import io.ktor.client.call.body
import io.ktor.client.request.get
import songs.dto.SongUrlDTO

class SongUrlFetcher(
    private val client: ProfileRepository,
    private val id: Int,
    private val song: AudioBitrate
) {
    suspend fun fetch(): SongUrl {
        // The bitrate is the last path segment, so id 7 at bitrate 320 requests
        // .../song-url/7/320.
        val urlDto = client.tokenProvider.httpClient.get(
            urlString = "${client.apiConfig.baseUrl()}/api/private/song-url/$id/${song.bitrate}"
        ) { HttpClientSetup.authPlugin(this) }.body<SongUrlDTO>()

        return SongUrl(urlDto.url)
    }
}
