package app.sync

import analytics.AnalyticsTracker
import app.network.auth.ProfileRepository
import app.revenuecat.RevenueCatClient
import app.settings.UserSettings
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The singleton that AppComponent2.createSyncManager builds: the default-client and auth-client
 * repositories with the stores and trackers they sync into. Nothing calls a member of it yet.
 */
class SyncManager(
    val dispatcher: CoroutineDispatcher,
    val defaultProfileRepository: ProfileRepository,
    val authProfileRepository: ProfileRepository,
    val settings: UserSettings,
    val store: UserSettings,
    val tracker: AnalyticsTracker,
    val revenueCatClient: RevenueCatClient,
)
