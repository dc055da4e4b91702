/*
 * Casts api.profileRepository to ProfileRepository and returns whatever its fetchShow gives for
 * skipId, typed as Any.
 */
package app.skip2

import app.network.auth.ProfileRepository

class SkipByIdLoader(
    private val api: AppContext,
    private val skipId: Int,
) {

    suspend operator fun invoke(): Any {
        val profileRepository = api.profileRepository as ProfileRepository
        return profileRepository.fetchShow(skipId)
    }

}
