/*
 * Casts api.profileRepository to ProfileRepository and returns the result of its fetchHistory,
 * typed as Any.
 */
package app.skip2

import app.network.auth.ProfileRepository

class SkipStateLoader(
    private val api: AppContext,
) {

    suspend operator fun invoke(): Any {
        val profileRepository = api.profileRepository as ProfileRepository
        return profileRepository.fetchHistory()
    }

}
