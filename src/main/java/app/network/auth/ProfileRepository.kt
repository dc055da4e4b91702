/*
 * Exposes one suspend method per remote request, each handing either a lambda or a ready request
 * object to the inherited invokeLoader. Request objects get the repository as their first
 * argument, so they can read its public tokenProvider and apiConfig. UserProfileRequest is one
 * example: it takes the HTTP client from tokenProvider and the base URL from apiConfig, then maps
 * the decoded body.
 */
package app.network.auth

import app.favorites.remote.FavoriteLoader
import app.favorites.remote.FavoriteLoaderAlt
import app.favorites.remote.MyFavouritesCategoryLoader
import app.favorites.list.FavoritesFetchCall
import app.coroutines.CategorySongsFetcher
import app.coroutines.FilteredSongsFetcher
import app.coroutines.SongUrlFetcher
import app.skip2.FetchSkipCall
import app.skip2.FetchSkipByIdCall
import app.update.VersionUpdateFetcher
import app.kpi.KPIEvent
import app.lookup.PairLookup
import app.model2.AudioBitrate
import app.network.base.SuspendBase
import app.network.session.NetworkClient
import app.config.ContextHolder
import continuation.SuspendCall

/**
 * Runs each request block through [invokeLoader] and returns its outcome as a [Result].
 */
class ProfileRepository(
    val tokenProvider: NetworkClient,
    val apiConfig: ContextHolder
) : SuspendBase() {

    suspend fun fetchItem(favoriteId: Int) = invokeLoader { FavoriteLoader(this, favoriteId) }


    /**
     * Runs VersionUpdateFetcher; the user profile itself is requested by fetchSchedule.
     */
    suspend fun fetchProfile() = invokeLoader(VersionUpdateFetcher(this))


    suspend fun fetchTrack(categoryId: Int) = invokeLoader { FavoriteLoaderAlt(this, categoryId) }


    suspend fun fetchPlaylists() = invokeLoader { MyFavouritesCategoryLoader(this) }


    suspend fun fetchFavorites() = invokeLoader(FavoritesFetchCall(this))


    suspend fun fetchHistory() = invokeLoader(FetchSkipCall(this))


    suspend fun fetchStationByName(
        stationId: Int,
        qualityName: String
    ) = invokeLoader {
        // Inside this lambda, fetch() is called directly, while the overloads that take an object
        // leave the call to invokeLoader.
        FilteredSongsFetcher(this, stationId, qualityName).fetch()
    }

    suspend fun fetchStationWithOwner(stationId: Int, owner: AudioBitrate) = invokeLoader { SongUrlFetcher(this, stationId, owner).fetch() }


    /**
     * UserProfileRequest sends GET to the base URL plus /api/private/user with HttpClientSetup
     * headers and returns the DTO mapped by toStationModel.
     */
    suspend fun fetchSchedule() = invokeLoader(UserProfileRequest(this))


    suspend fun fetchEpisode(
        firstLetter: String,
        search: String
    ) = invokeLoader { login(firstLetter, search) }


    suspend fun fetchWithRequest(request: KPIEvent) = invokeLoader(SuspendCall(this, request))


    suspend fun fetchShow(showId: Int) = invokeLoader(FetchSkipByIdCall(this, showId))


    suspend fun fetchArtist(artistId: String) = invokeLoader { refreshToken(artistId) }


    suspend fun fetchGenre(
        lang: String,
        genreSlug: String,
        isHit: Boolean
    ) = invokeLoader { register(lang, genreSlug, isHit) }

    suspend fun fetchByName(title: String) =
        invokeLoader { resetPassword(title) }

    /**
     * A null language is passed unchanged to PairLookup.
     */
    suspend fun fetchByPair(songsText: String, language: String?) =
        invokeLoader(PairLookup(this, songsText, language))


    suspend fun fetchCategory(categoryId: Int) = invokeLoader { CategorySongsFetcher(this, categoryId).fetch() }



}
