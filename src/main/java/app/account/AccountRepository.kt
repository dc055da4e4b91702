package app.account

import app.network.auth.ProfileRepository
import app.settings.UserSettings
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The account repository that AppComponent2.createAccountRepository builds on the auth client.
 * Nothing calls a member of it yet.
 */
class AccountRepository(
    val profileRepository: ProfileRepository,
    val dispatcher: CoroutineDispatcher,
    val store: UserSettings,
)
