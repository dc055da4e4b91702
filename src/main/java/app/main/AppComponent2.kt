package app.main

import app.account.AccountRepository
import app.analytics.AnalyticsTracker
import app.category.CategoryRepository
import app.content.ContentRepository
import app.coroutines.ContextHolder
import app.di.ComponentProviders
import app.di2.ServiceModule
import app.dispatch.ConsentConfig
import app.equalizer.EqualizerPreferences
import app.network.auth.ProfileRepository
import app.network.session.NetworkClient
import app.revenuecat.RevenueCatClient
import app.settings.UserSettings
import app.sync.SyncManager
import com.google.android.gms.internal.measurement.e2_2

/**
 * Each provider field wraps a ComponentProvider id. The id decides what get() yields, not the
 * field name.
 */
class AppComponent2(val module: G4.k_2) : Ea.a_2, Ha.c_2, Ha.h_2, Ka.a_2, SingletonEntryPoint {
    val self = this
    /**
     * Fields are ordered by dependency rather than by id. For example, startupDependencies (id 0)
     * comes after ids 1–4 and analyticsTracker (10) after appTracking (11) and userAttributes
     * (12).
     */
    val applicationScope = ComponentProviders.create(this, 1)
    val consentStore = ComponentProviders.create(this, 2)
    val userSettings = ComponentProviders.create(this, 3)
    val revenueCatClient = ComponentProviders.create(this, 4)
    val startupDependencies = ComponentProviders.create(this, 0)
    val billingClientLifecycle = ComponentProviders.create(this, 5)
    val playerManager = ComponentProviders.create(this, 6)
    val networkMonitor = ComponentProviders.create(this, 7)
    val equalizerPreferences = ComponentProviders.create(this, 8)
    val userAttributes = ComponentProviders.create(this, 12)
    val appTracking = ComponentProviders.create(this, 11)
    val analyticsTracker = ComponentProviders.create(this, 10)
    val eventProvider = ComponentProviders.create(this, 9)
    val mediaSessionController = ComponentProviders.create(this, 13)
    val reviewGate = ComponentProviders.create(this, 14)
    val defaultNetworkClient = ComponentProviders.create(this, 16)
    val authNetworkClient = ComponentProviders.create(this, 17)
    val deepLinkResolver = ComponentProviders.create(this, 15)
    val trackingService = ComponentProviders.create(this, 18)

    // Further bindings of the shared analytics tracker, named after their provider id
    val trackerBinding19 = ComponentProviders.create(this, 19)
    val trackerBinding20 = ComponentProviders.create(this, 20)
    /**
     * Id 21 hands back the billingClientLifecycle binding rather than a second instance.
     */
    val billingClientLifecycleBinding = ComponentProviders.create(this, 21)
    val eventTracker = ComponentProviders.create(this, 22)
    val consentManager = ComponentProviders.create(this, 23)
    val trackerBinding24 = ComponentProviders.create(this, 24)
    val trackerBinding25 = La.a_2.a(ComponentProvider(this, 25))
    val versionComparator = La.a_2.a(ComponentProvider(this, 26))
    val trackerBinding27 = La.a_2.a(ComponentProvider(this, 27))
    val purchaseRepository = La.a_2.a(ComponentProvider(this, 28))
    val consentStorage = La.a_2.a(ComponentProvider(this, 29))
    val sleepTimerController = La.a_2.a(ComponentProvider(this, 30))
    val adUrlBuilder = La.a_2.a(ComponentProvider(this, 31))
    val analyticsEventWrapper = La.a_2.a(ComponentProvider(this, 33))
    val audioTrackingPlayerListener = La.a_2.a(ComponentProvider(this, 32))
    val authRepository = La.a_2.a(ComponentProvider(this, 35))
    val mediaTrackingController = La.a_2.a(ComponentProvider(this, 34))
    val newsEventHolder = La.a_2.a(ComponentProvider(this, 36))
    val dataLoader = La.a_2.a(ComponentProvider(this, 37))

    /**
     * Returns a new ContextHolder on every call, each pointing at module.d.
     */
    fun createContextHolder(): ContextHolder {
        val context = module.d
        e2_2.k(context)
        val holder = ContextHolder()
        holder.context = context
        return holder
    }

    /**
     * settingsStore, settingsStore2 and provideSettingsStore all return the same
     * equalizerPreferences binding.
     */
    fun settingsStore(): EqualizerPreferences {
        return equalizerPreferences.get() as EqualizerPreferences
    }

    /**
     * Builds a new ConsentConfig on every call; argument order is positional.
     */
    fun createPlaybackSettings(): ConsentConfig {
        return ConsentConfig(
            userSettings.get() as UserSettings,
            settingsStore(),
            analyticsTracker.get() as AnalyticsTracker,
            revenueCatClient.get() as RevenueCatClient
        )
    }

    /**
     * internalStore and internalStore2 both return the userSettings binding.
     */
    fun internalStore(): UserSettings {
        return userSettings.get() as UserSettings
    }

    fun settingsStore2(): EqualizerPreferences {
        return equalizerPreferences.get() as EqualizerPreferences
    }

    fun internalStore2(): UserSettings {
        return userSettings.get() as UserSettings
    }

    companion object {
        /**
         * Builds three separate CategoryRepository objects with identical arguments, each with its
         * own ContextHolder. EqualizerPreferences is passed twice, directly and through
         * settingsStore2.
         */
        fun createContentRepository(container: AppComponent2): ContentRepository {
            return ContentRepository(
                ServiceModule.provideDispatcher(),
                CategoryRepository(
                    container.defaultNetworkClient.get() as NetworkClient,
                    container.authNetworkClient.get() as NetworkClient,
                    container.internalStore(),
                    container.createContextHolder()
                ),
                CategoryRepository(
                    container.defaultNetworkClient.get() as NetworkClient,
                    container.authNetworkClient.get() as NetworkClient,
                    container.internalStore(),
                    container.createContextHolder()
                ),
                CategoryRepository(
                    container.defaultNetworkClient.get() as NetworkClient,
                    container.authNetworkClient.get() as NetworkClient,
                    container.internalStore(),
                    container.createContextHolder()
                ),
                ProfileRepository(
                    container.authNetworkClient.get() as NetworkClient,
                    container.createContextHolder()
                ),
                container.equalizerPreferences.get() as EqualizerPreferences,
                container.internalStore(),
                container.settingsStore2(),
                container.createContextHolder()
            )
        }

        fun provideSettingsStore(container: AppComponent2): EqualizerPreferences {
            return container.equalizerPreferences.get() as EqualizerPreferences
        }

        fun createSyncManager(container: AppComponent2): SyncManager {
            val dispatcher = ServiceModule.provideDispatcher()
            val defaultProfileRepository = ProfileRepository(
                container.defaultNetworkClient.get() as NetworkClient,
                container.createContextHolder()
            )
            val settings = container.userSettings.get() as UserSettings
            val tracker = container.analyticsTracker.get() as AnalyticsTracker
            val store = container.internalStore2()
            val authProfileRepository = ProfileRepository(
                container.authNetworkClient.get() as NetworkClient,
                container.createContextHolder()
            )
            // Default-client repository comes before the auth-client one; swapping them routes
            // each call through the other client. settings and store are the same UserSettings
            // binding.
            return SyncManager(
                dispatcher,
                defaultProfileRepository,
                authProfileRepository,
                settings,
                store,
                tracker,
                container.revenueCatClient.get() as RevenueCatClient
            )
        }

        fun createAccountRepository(container: AppComponent2): AccountRepository {
            // Uses the auth client, as PurchaseRepository and AuthRepository do.
            return AccountRepository(
                ProfileRepository(
                    container.authNetworkClient.get() as NetworkClient,
                    container.createContextHolder()
                ),
                ServiceModule.provideDispatcher(),
                container.internalStore()
            )
        }
    }
}
