/*
 * Builds the binding for one numeric id of an AppComponent2 by switching on that id in get(). It
 * fetches dependencies either through the container's cached DoubleCheck fields or through its
 * factory methods, which create new objects. Because AppComponent2 wraps each provider in
 * DoubleCheck, each branch normally runs once per container. Several ids (19, 20, 21, 24, 25, 27)
 * only return another id's cached instance. An id outside 0 to 37 throws an AssertionError
 * carrying that id.
 */
package app.main

import app.ads.AdUrlBuilder
import analytics.AnalyticsTracker
import app.analytics.forceupdate.TrackingService
import app.analytics.provider.EventProvider
import app.analytics.provider.TrackingInitializer
import app.analytics2.AnalyticsEventWrapper
import app.attributes.UserAttributes
import app.auth.AuthRepository
import app.billing.BillingClientLifecycle
import app.billing.PurchaseRepository
import consent.callbacks.UsercentricsHelper
import app.consent.engine.AudioTrackingPlayerListener
import app.consent.engine.MediaTrackingController
import app.consent.storage.AnalyticsConsentStorage
import app.consent.storage.TelnoTecConsentStorage
import app.di2.internalDataStore
import app.di2.settingsDataStore
import app.di2.ServiceModule
import app.equalizer.EqualizerPreferences
import app.events.EventTracker
import app.holder.ConsentStore
import app.listener.MediaSessionController as PlayerManager
import app.media.browse.DataLoader
import app.network.NetworkMonitor
import app.network.auth.ProfileRepository
import app.network.session.NetworkClient
import app.network.session.NetworkClientHolder
import app.network.session.SessionManager
import news.NewsEventHolder
import playback.MediaSessionController
import app.session.Session
import app.revenuecat.RevenueCatClient
import app.revenuecat.impl.BillingClientLifecycleHolder
import app.review.ReviewGate
import app.settings.UserSettings
import app.sleeptimer.SleepTimerController
import app.startup.StartupDependencies
import app.analytics.AnalyticsTracker as AppTracker
import tracking.AnalyticsEventBase
import version.VersionComparator
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Creates the binding that belongs to the given provider id of [container]. */
class ComponentProvider(val container: AppComponent2, val id: Int) : Provider<Any> {
    /**
     * For example, get() for id 19 returns container.analyticsTracker.get(). On its first use that
     * builds id 10, which pulls id 11 and then id 12, so all four ids share one tracker
     * afterwards.
     */
    override fun get(): Any = when (id) {
        0 -> StartupDependencies(
            container.applicationScope.get() as CoroutineScope,
            container.consentStore.get() as ConsentStore,
            container.userSettings.get() as UserSettings,
            container.revenueCatClient.get() as RevenueCatClient
        )

        1 -> {
            // Dispatchers.Default is never null, so this check always passes.
            val dispatcher = Dispatchers.Default
            Preconditions.checkNotNullFromProvides(dispatcher)
            // Builds the value for applicationScope from a SupervisorJob combined with the Default
            // dispatcher; ids 0, 4, 14 and 34 cast it to CoroutineScope.
            CoroutineScope(SupervisorJob() + dispatcher)
        }

        // The store whose consent the startup applies again (Firebase Analytics collection).
        2 -> {
            // Each context-based branch reads the application context from the container's module
            // and throws if it is null. Ids 2, 3, 5 to 8, 14, 23, 29 and 31 all follow this
            // pattern.
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(container.module)
            Preconditions.checkNotNullFromProvides(context)
            AnalyticsConsentStorage(context)
        }
        3 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(container.module)
            Preconditions.checkNotNullFromProvides(context)
            // UserSettings opens the internal store while EqualizerPreferences (id 8) opens the
            // settings store; swapping them would point each at the other's file.
            UserSettings(context.internalDataStore)
        }

        // Id 4 is exposed as revenueCatClient and cast to RevenueCatClient. Building it also
        // builds user settings (id 3) and the application scope (id 1).
        4 -> BillingClientLifecycleHolder(
            container.internalStore2(),
            container.applicationScope.get() as CoroutineScope
        )

        5 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(container.module)
            Preconditions.checkNotNullFromProvides(context)
            BillingClientLifecycle(context)
        }

        6 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(container.module)
            Preconditions.checkNotNullFromProvides(context)
            PlayerManager(context)
        }

        7 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(container.module)
            Preconditions.checkNotNullFromProvides(context)
            NetworkMonitor(context)
        }

        8 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(container.module)
            Preconditions.checkNotNullFromProvides(context)
            EqualizerPreferences(context.settingsDataStore)
        }

        9 -> {
            val tracker = container.analyticsTracker.get() as AnalyticsTracker
            val store = container.internalStore2()
            // apply returns the EventProvider itself. The launch happens once, when id 9 is built,
            // in a new scope that is separate from applicationScope.
            EventProvider().apply {
                // TrackingInitializer is launched in a scope built on Dispatchers.Default, and
                // EventProvider itself is not passed to it.
                CoroutineScope(Dispatchers.Default).launch(block = TrackingInitializer(store, tracker))
            }
        }

        // The `analytics` tracker wraps the app tracker from id 11, which callers cast to
        // AnalyticsEventBase. AppTracker is the import alias for the `app.analytics` class.
        10 -> AnalyticsTracker(container.appTracking.get() as AnalyticsEventBase)
        11 -> AppTracker(
            container.userAttributes.get() as UserAttributes,
            ServiceModule.provideDispatcher()
        )

        // Receives one UserSettings instance three times and one EqualizerPreferences instance
        // twice, because every accessor returns the cached singletons.
        12 -> UserAttributes(
            container.internalStore(),
            container.userSettings.get() as UserSettings,
            container.settingsStore2(),
            container.internalStore2(),
            container.settingsStore()
        )

        // The `playback` MediaSessionController takes the PlayerManager from id 6, an import alias
        // for the `app.listener` class of the same simple name.
        13 -> MediaSessionController(
            container.playerManager.get() as PlayerManager,
            ServiceModule.provideDispatcher(),
            container.networkMonitor.get() as NetworkMonitor
        )

        14 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(container.module)
            Preconditions.checkNotNullFromProvides(context)
            ReviewGate(
                context,
                container.applicationScope.get() as CoroutineScope,
                container.userSettings.get() as UserSettings
            )
        }

        // Each build calls createContentRepository, which gives a ContentRepository that is not
        // shared with id 37.
        15 -> DeepLinkResolver(AppComponent2.createContentRepository(container))
        // The object itself is the binding, so the DoubleCheck around id 16 caches a value that is
        // already a single instance.
        16 -> NetworkClientHolder
        // Does the same as createSession, inlined here. Its ConsentConfig holds a lazy repository
        // on id 17, which is only read after this SessionManager exists.
        17 -> SessionManager(
            Session(
                ProfileRepository(
                    container.defaultNetworkClient.get() as NetworkClient,
                    container.createContextHolder()
                ),
                container.createPlaybackSettings(),
                container.internalStore(),
                ServiceModule.provideDispatcher()
            )
        )

        18 -> TrackingService(container.appTracking.get() as AnalyticsEventBase)
        19 -> container.analyticsTracker.get() as AnalyticsTracker
        20 -> container.analyticsTracker.get() as AnalyticsTracker
        21 -> container.billingClientLifecycle.get() as BillingClientLifecycle
        22 -> EventTracker(container.appTracking.get() as AnalyticsEventBase)
        23 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(container.module)
            Preconditions.checkNotNullFromProvides(context)
            // Builds a TelnoTecConsentStorage instance of its own, separate from id 29's. It also
            // needs the event provider (id 9), so building it starts TrackingInitializer if that
            // has not run yet.
            UsercentricsHelper(
                context,
                TelnoTecConsentStorage(
                    context,
                    container.eventProvider.get() as EventProvider
                )
            )
        }

        24 -> container.analyticsTracker.get() as AnalyticsTracker
        25 -> container.analyticsTracker.get() as AnalyticsTracker
        // Version checks use a ProfileRepository on the default client, not the auth client.
        26 -> VersionComparator(
            ServiceModule.provideDispatcher(),
            ProfileRepository(
                container.defaultNetworkClient.get() as NetworkClient,
                container.createContextHolder()
            ),
            container.trackingService.get() as TrackingService
        )

        27 -> container.analyticsTracker.get() as AnalyticsTracker
        // Purchases use a ProfileRepository on the auth client, so building id 28 also builds
        // SessionManager (id 17) if needed.
        28 -> PurchaseRepository(
            container.billingClientLifecycle.get() as BillingClientLifecycle,
            ProfileRepository(
                container.authNetworkClient.get() as NetworkClient,
                container.createContextHolder()
            )
        )

        29 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(container.module)
            Preconditions.checkNotNullFromProvides(context)
            TelnoTecConsentStorage(
                context,
                container.eventProvider.get() as EventProvider
            )
        }

        30 -> SleepTimerController(
            container.playerManager.get() as PlayerManager,
            container.analyticsTracker.get() as AnalyticsTracker
        )

        31 -> {
            val context = ApplicationContextModule_ProvideContextFactory.provideContext(container.module)
            Preconditions.checkNotNullFromProvides(context)
            // Needs the Usercentrics helper from id 23, so the first build of id 31 can pull ids
            // 23, 9, 10, 11 and 12.
            AdUrlBuilder(
                context,
                container.equalizerPreferences.get() as EqualizerPreferences,
                container.consentManager.get() as UsercentricsHelper,
                ServiceModule.provideDispatcher()
            )
        }

        // Id 32 depends on id 33, which in turn depends on the app tracker from id 11.
        32 -> AudioTrackingPlayerListener(container.analyticsEventWrapper.get() as AnalyticsEventWrapper)
        33 -> AnalyticsEventWrapper(container.appTracking.get() as AnalyticsEventBase)
        // Needs the auth repository from id 35, which runs on the auth client (id 17), plus the
        // application scope.
        34 -> MediaTrackingController(
            container.applicationScope.get() as CoroutineScope,
            container.authRepository.get() as AuthRepository,
            container.settingsStore2()
        )

        35 -> AuthRepository(
            ProfileRepository(
                container.authNetworkClient.get() as NetworkClient,
                container.createContextHolder()
            ),
            ServiceModule.provideDispatcher()
        )

        36 -> NewsEventHolder(container.appTracking.get() as AnalyticsEventBase)
        // Gets its own new ContentRepository and ConsentConfig, both built here rather than
        // shared.
        37 -> DataLoader(
            AppComponent2.createContentRepository(container),
            container.createPlaybackSettings(),
            container.networkMonitor.get() as NetworkMonitor
        )

        else -> throw AssertionError(id)
    }
}
