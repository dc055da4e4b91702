package app.skip2

import app.model2.SkipCounter
import app.network.auth.ProfileRepository

/**
 * The skip repository: asks the server for the remaining skip budget, or spends one skip on a
 * segment. Both answer the Result of the ProfileRepository call, holding the new SkipCounter.
 */
class AppContext(val profileRepository: ProfileRepository) {

    @Suppress("UNCHECKED_CAST")
    suspend fun loadCounter(): Result<SkipCounter> = SkipStateLoader(this)() as Result<SkipCounter>

    @Suppress("UNCHECKED_CAST")
    suspend fun loadSegment(index: Int): Result<SkipCounter> =
        SkipByIdLoader(this, index)() as Result<SkipCounter>
}
