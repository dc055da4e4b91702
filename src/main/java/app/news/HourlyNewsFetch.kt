package app.news

import app.model2.HourlyNews
import app.network.session.HttpClientSetup
import app.session.Session
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The API's answer for the latest hourly news: an AAC stream with its title, source and image. */
@Serializable
@SerialName("de.bellarex.network.api.content.news.dto.HourlyNewsDTO")
data class HourlyNewsDTO(
    val title: String,
    val subtitle: String,
    val url: String,
    val image: String? = null,
)

/**
 * The latest hourly news (GET /api/private/hourly-news, with the signed-in user's token), which
 * NewsPlaybackManager plays between a station's songs; a failed request is a failed Result.
 */
suspend fun Session.getHourlyNews(): Result<HourlyNews> = profileRepository.invokeLoader {
    val repository = profileRepository
    val dto = repository.tokenProvider.httpClient.get(
        urlString = "${repository.apiConfig.baseUrl()}/api/private/hourly-news"
    ) { HttpClientSetup.authPlugin(this) }.body<HourlyNewsDTO>()
    HourlyNews(dto.title, dto.subtitle, dto.url, dto.image)
}
