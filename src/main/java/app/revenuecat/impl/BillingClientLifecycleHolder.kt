package app.revenuecat.impl

import app.revenuecat.RevenueCatClient
import app.settings.UserSettings
import kotlinx.coroutines.CoroutineScope

/**
 * The [RevenueCatClient] that the singleton component builds (provider id 4) from the stored user
 * settings and the application scope.
 */
class BillingClientLifecycleHolder(
    val settings: UserSettings,
    val scope: CoroutineScope,
) : RevenueCatClient
