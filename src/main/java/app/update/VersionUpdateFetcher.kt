/*
 * Fetches recommended and required version-update data from the public Android app-version
 * endpoint and maps both into AppUpdateInfo.
 */
package app.update

import app.serial2.VersionUpdateDTO
import app.network.auth.ProfileRepository
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import update.AppUpdateInfo
import update.UpdateData
import update.UpdateType

/**
 * As a suspend function type, an instance is called like a function; any error thrown by the
 * request or by parsing the body reaches the caller, because nothing here catches it.
 */
internal class VersionUpdateFetcher(private val profileRepository: ProfileRepository) : suspend () -> AppUpdateInfo {
    override suspend fun invoke(): AppUpdateInfo {
        val client: HttpClient = this.profileRepository.tokenProvider.httpClient
        // The path is appended directly to baseUrl(), so a trailing slash in the base URL would
        // produce a doubled slash.
        val url: String = this.profileRepository.apiConfig.baseUrl() + "/api/public/app-version/android"
        val body: VersionUpdateDTO = client.get(url).body()
        // Both entries are always filled; the response's text becomes message, and which entry is
        // read fixes its UpdateType.
        return AppUpdateInfo(
            recommended = UpdateData(
                title = body.versions.recommended.title,
                message = body.versions.recommended.text,
                type = UpdateType.RECOMMENDED,
                version = body.versions.recommended.version
            ),
            required = UpdateData(
                title = body.versions.required.title,
                message = body.versions.required.text,
                type = UpdateType.REQUIRED,
                version = body.versions.required.version
            )
        )
    }
}
