/*
 * Wires the app's singleton object graph by hand: each field wraps a ComponentProvider id in a
 * Dagger DoubleCheck, so that binding is built once, on its first get(), and the same instance is
 * returned afterwards. ComponentProvider reads these fields back through the container, so one
 * first request can build a whole chain of bindings. The factory methods and companion functions
 * build new, uncached objects on every call, such as ContextHolder, Session, ConsentConfig and the
 * repositories, from those cached singletons. The app, Hilt services and other callers reach the
 * graph through the injector and entry-point overrides.
 */
package app.main

import dagger.hilt.android.flags.FragmentGetContextFix
import app.account.AccountRepository
import analytics.AnalyticsTracker
import app.category.CategoryRepository
import app.content.ContentRepository
import app.config.ContextHolder
import app.di2.ServiceModule
import app.dispatch.ConsentConfig
import app.equalizer.EqualizerPreferences
import app.network.auth.ProfileRepository
import app.network.session.NetworkClient
import app.revenuecat.RevenueCatClient
import app.session.Session
import app.settings.UserSettings
import app.sync.SyncManager
import app.startup.StartupDependencies
import android.app.Service
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import de.bellarex.app.BellaRexApp
import de.bellarex.app.BellaRexAppInjector

/**
 * The context module is the only source of the application Context. Every ContextHolder and each
 * context-taking binding in ComponentProvider reads it through
 * ApplicationContextModule_ProvideContextFactory.
 */
class AppComponent2(val module: ApplicationContextModule) : BellaRexAppInjector, GeneratedComponent, SingletonComponent,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    /**
     * Lets the anonymous builder in serviceComponentBuilder hand the outer component to
     * ServiceComponent, where a plain `this` would mean the builder.
     */
    val self = this

    /** Hilt's fragment context fix stays on: no module disables it. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
    /**
     * Declaration order does not have to follow the ids, for example id 0 comes after ids 1 to 4.
     * ComponentProvider reads these fields only when get() is called, so the order matters only if
     * a get() ran while construction was still going on.
     */
    val applicationScope = DoubleCheck.provider(ComponentProvider(this, 1))
    val consentStore = DoubleCheck.provider(ComponentProvider(this, 2))
    val userSettings = DoubleCheck.provider(ComponentProvider(this, 3))
    val revenueCatClient = DoubleCheck.provider(ComponentProvider(this, 4))
    val startupDependencies = DoubleCheck.provider(ComponentProvider(this, 0))
    val billingClientLifecycle = DoubleCheck.provider(ComponentProvider(this, 5))
    val playerManager = DoubleCheck.provider(ComponentProvider(this, 6))
    val networkMonitor = DoubleCheck.provider(ComponentProvider(this, 7))
    val equalizerPreferences = DoubleCheck.provider(ComponentProvider(this, 8))
    /**
     * Ids 12, 11, 10 and 9 form one chain. The first eventProvider.get() builds id 9, which asks
     * for id 10, which needs id 11, which needs id 12.
     */
    val userAttributes = DoubleCheck.provider(ComponentProvider(this, 12))
    val appTracking = DoubleCheck.provider(ComponentProvider(this, 11))
    val analyticsTracker = DoubleCheck.provider(ComponentProvider(this, 10))
    val eventProvider = DoubleCheck.provider(ComponentProvider(this, 9))
    val mediaSessionController = DoubleCheck.provider(ComponentProvider(this, 13))
    val reviewGate = DoubleCheck.provider(ComponentProvider(this, 14))
    /**
     * Id 16 yields the NetworkClientHolder object and id 17 yields a SessionManager. Callers cast
     * both to NetworkClient, the first as the default client and the second as the auth client.
     */
    val defaultNetworkClient = DoubleCheck.provider(ComponentProvider(this, 16))
    val authNetworkClient = DoubleCheck.provider(ComponentProvider(this, 17))
    val deepLinkResolver = DoubleCheck.provider(ComponentProvider(this, 15))
    val trackingService = DoubleCheck.provider(ComponentProvider(this, 18))

    // Further bindings of the shared analytics tracker, named after their provider id
    val trackerBinding19 = DoubleCheck.provider(ComponentProvider(this, 19))
    val trackerBinding20 = DoubleCheck.provider(ComponentProvider(this, 20))
    /**
     * Returns the same cached BillingClientLifecycle instance as billingClientLifecycle (id 5); it
     * does not build a second one.
     */
    val billingClientLifecycleBinding = DoubleCheck.provider(ComponentProvider(this, 21))
    val eventTracker = DoubleCheck.provider(ComponentProvider(this, 22))
    val consentManager = DoubleCheck.provider(ComponentProvider(this, 23))
    val trackerBinding24 = DoubleCheck.provider(ComponentProvider(this, 24))
    val trackerBinding25 = DoubleCheck.provider(ComponentProvider(this, 25))
    val versionComparator = DoubleCheck.provider(ComponentProvider(this, 26))
    val trackerBinding27 = DoubleCheck.provider(ComponentProvider(this, 27))
    val purchaseRepository = DoubleCheck.provider(ComponentProvider(this, 28))
    val consentStorage = DoubleCheck.provider(ComponentProvider(this, 29))
    val sleepTimerController = DoubleCheck.provider(ComponentProvider(this, 30))
    val adUrlBuilder = DoubleCheck.provider(ComponentProvider(this, 31))
    val analyticsEventWrapper = DoubleCheck.provider(ComponentProvider(this, 33))
    val audioTrackingPlayerListener = DoubleCheck.provider(ComponentProvider(this, 32))
    val authRepository = DoubleCheck.provider(ComponentProvider(this, 35))
    val mediaTrackingController = DoubleCheck.provider(ComponentProvider(this, 34))
    val newsEventHolder = DoubleCheck.provider(ComponentProvider(this, 36))
    val dataLoader = DoubleCheck.provider(ComponentProvider(this, 37))

    /**
     * Returns a new ContextHolder on every call, each pointing at the application context.
     */
    fun createContextHolder(): ContextHolder {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module)
        // Dagger's check throws a NullPointerException if the module returned a null Context, so a
        // holder never receives null.
        Preconditions.checkNotNullFromProvides(context)
        val holder = ContextHolder()
        holder.context = context
        return holder
    }

    /** Builds the service component (ServiceComponent) of a Hilt service from this component. */
    override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
        // Ignores the passed service and returns the same builder, so nothing from the service
        // reaches the built component.
        override fun service(service: Service): ServiceComponentBuilder = this

        // Each build() call creates a new ServiceComponent over the same singleton component.
        override fun build(): dagger.hilt.android.components.ServiceComponent = ServiceComponent(self)
    }

    override fun injectBellaRexApp(app: BellaRexApp) {
        // The first injection builds id 0, which in turn builds the app scope, consent store, user
        // settings and RevenueCat client (ids 1 to 4). Later injections get the cached instance.
        app.appInitializer = startupDependencies.get() as StartupDependencies
    }

    /**
     * Same cached instance as settingsStore2 and provideSettingsStore. The three are
     * interchangeable.
     */
    fun settingsStore(): EqualizerPreferences {
        return equalizerPreferences.get() as EqualizerPreferences
    }

    /**
     * Returns a new ConsentConfig on every call, but its settings, equalizer preferences, tracker
     * and RevenueCat client are the cached singletons. Only the ProfileRepository inside is new,
     * and it is created on first access.
     */
    fun createPlaybackSettings(): ConsentConfig {
        return ConsentConfig(
            userSettings.get() as UserSettings,
            settingsStore(),
            analyticsTracker.get() as AnalyticsTracker,
            revenueCatClient.get() as RevenueCatClient,
            // Its profile requests go through the auth client, built on first use: the auth
            // client (id 17) itself builds a ConsentConfig.
            lazy { ProfileRepository(authNetworkClient.get() as NetworkClient, createContextHolder()) }
        )
    }

    /**
     * Builds a new Session (sign-in, registration, tokens) on every call, on the default client
     * (the public login, registration and refresh requests), as provider 17 builds it.
     */
    fun createSession(): Session {
        return Session(
            ProfileRepository(defaultNetworkClient.get() as NetworkClient, createContextHolder()),
            createPlaybackSettings(),
            internalStore(),
            ServiceModule.provideDispatcher()
        )
    }

    /**
     * Builds a new Session on the auth client, for the private API calls with the user's bearer
     * token (song URLs, songs, news of the media service; the settings' profile refresh).
     */
    fun createOnDemandSession(): Session {
        return Session(
            ProfileRepository(authNetworkClient.get() as NetworkClient, createContextHolder()),
            createPlaybackSettings(),
            internalStore(),
            ServiceModule.provideDispatcher()
        )
    }

    /**
     * Same cached UserSettings as internalStore2 and userSettings.get(), so a caller that passes
     * both hands the constructor one object twice.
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
         * Builds a new ContentRepository on every call, with three separate CategoryRepository
         * instances, each given both network clients and a fresh ContextHolder. Ids 15 and 37 each
         * call this, so the deep link resolver and the data loader hold different repositories.
         * The equalizer preferences argument and settingsStore2() are one and the same object.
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

        /**
         * Builds a new SyncManager with two ProfileRepository instances, one on the default client
         * and one on the auth client. The settings and store arguments resolve to the same cached
         * UserSettings.
         */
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

        /**
         * Profile requests here go only through the auth client, and a new repository is built on
         * every call.
         */
        fun createAccountRepository(container: AppComponent2): AccountRepository {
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
