package app.startup

import app.holder.ConsentStore
import app.revenuecat.RevenueCatClient
import app.settings.UserSettings
import kotlinx.coroutines.CoroutineScope

/**
 * What the application's startup work needs; the singleton component builds it (provider id 0)
 * and injects it into BellaRexApp.
 */
class StartupDependencies(
    val applicationScope: CoroutineScope,
    val consentStore: ConsentStore,
    val userSettings: UserSettings,
    val revenueCatClient: RevenueCatClient,
)
