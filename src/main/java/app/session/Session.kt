package app.session

import app.auth.dto.RegisterResponseDTO
import app.dispatch.ConsentConfig
import app.equalizer.EqualizerPreferences
import app.model2.PresetItem
import app.model2.SongUrl
import app.network.auth.ProfileRepository
import app.playback.SkipEventHolder
import app.settings.UserSettings
import auth.UserData
import de.bellarex.app.R
import events.RefreshErrorEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * The data layer's session: sign-in and registration, the signed-in user's tokens ([tokenStore],
 * stored in [settings]) and their refresh, and the on-demand song calls of the API. The HTTP client of
 * SessionManager reads its bearer tokens here and refreshes them through [refreshSession].
 */
class Session(
    val repository: ProfileRepository,
    val tokenStore: ConsentConfig,
    val settings: UserSettings,
    private val dispatcher: CoroutineDispatcher,
) {
    /** The API repository of the session's requests (the same as [repository]). */
    val profileRepository: ProfileRepository
        get() = repository

    /** The app settings; their audio quality is the bitrate that song URLs are asked for. */
    val equalizerPreferences: EqualizerPreferences
        get() = tokenStore.settingsStore

    /**
     * Exchanges [refreshToken] for a new token pair and stores the signed-in user it comes with.
     * Without a refresh token there is nothing to refresh: success with null, which the caller
     * treats as a failed refresh.
     */
    suspend fun refreshSession(refreshToken: String?): Result<UserData?> {
        if (refreshToken.isNullOrBlank()) return Result.success(null)
        return withContext(dispatcher) {
            repository.fetchArtist(refreshToken).onSuccess { settings.saveUserData(it) }
        }
    }

    /**
     * The stored tokens can no longer be renewed: the user is signed out (stored user cleared,
     * logout posted, which also drops the client's bearer tokens) and told so.
     */
    suspend fun onRefreshFailed(t: Throwable?) {
        Timber.e(t, "Token refresh failed")
        withContext(dispatcher) { settings.clearUserData() }
        EventBus.getDefault().post(SkipEventHolder.INSTANCE)
        EventBus.getDefault().post(RefreshErrorEvent(R.string.firebase_auth_failed))
    }

    /** Signs in with [email] and [password]; the user data the API answers with is stored. */
    suspend fun login(email: String, password: String): Result<UserData> =
        withContext(dispatcher) {
            repository.fetchEpisode(email, password).onSuccess { settings.saveUserData(it) }
        }

    /**
     * Creates an account for [email]; [newsletter] is the newsletter opt-in (the terms are always
     * accepted). It does not sign in.
     */
    suspend fun register(email: String, password: String, newsletter: Boolean): Result<RegisterResponseDTO> =
        withContext(dispatcher) { repository.fetchGenre(email, password, newsletter) }

    /** The songs of station/album [id]; [filter] (e.g. a history id) narrows them, null for all. */
    suspend fun getTracks(id: Int, filter: String?): Result<List<PresetItem>> =
        withContext(dispatcher) { repository.fetchStationByName(id, filter ?: "") }

    /** The songs that follow the history entry [historyId] on station [position]. */
    suspend fun getNewsList(position: Int, historyId: String): Result<List<PresetItem>> =
        getTracks(position, historyId)

    /** The stream URL of song [id] at the audio quality chosen in the settings. */
    suspend fun getSongUrl(id: Int): Result<SongUrl> =
        withContext(dispatcher) {
            repository.fetchStationWithOwner(id, equalizerPreferences.keyFlow3.first())
        }
}
