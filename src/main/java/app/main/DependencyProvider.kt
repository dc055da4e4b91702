/*
 * Acts as a single Provider that builds one of thirty objects, mostly view models, selected by the
 * integer providerId fixed at construction. get() reads bindings from the AppComponent2 module,
 * such as the player manager, the analytics tracker and the equalizer preferences, and casts each
 * untyped provider result to the type the constructor expects. It combines these with helpers from
 * factory calls on AppComponent2, AppComponent and ServiceModule. Only cases 14 and 18 touch
 * owner, and case 28 wraps this provider itself in a DependencyFactory.
 */
package app.main

import app.albumdetail.PlaylistViewModel
import analytics.AnalyticsTracker
import app.events.EventTracker as ECommerceTracking
import app.billing.PurchaseRepository
import app.billing.mapping.PlaybackController
import app.cast.ui.FunctionViewModel
import app.cast.ui2.MaxiPlayerViewModel
import app.cast2.CastController
import consent.callbacks.UsercentricsHelper
import app.consent.storage.TelnoTecConsentStorage
import app.di2.ServiceModule
import app.dialog.OneClickCancelDestination
import app.dialog.NavEntry
import app.dialog.PaymentDestination
import app.equalizer.EqualizerPreferences
import app.equalizer.viewmodel.EqualizerStateHolder
import app.equalizer.viewmodel.EqualizerViewModel
import app.analytics.provider.EventProvider
import app.favorites.PlaybackViewModel
import app.home.observers.HomePlayerViewModel
import home.ui.MoodViewModel
import app.labels.Labels
import app.listener.MediaSessionController
import app.network.NetworkMonitor
import app.network.auth.ProfileRepository
import app.network.session.NetworkClient
import app.payment.PaymentViewModel
import playback.MediaSessionController as PlaybackSessionController
import player.PlayerViewModel
import app.presenter.PlayerBridge
import app.review.SessionStateHolder
import app.sectiondetail.SectionDetailViewModel
import app.session.Session
import app.settings.UserSettings
import settings.account.AccountViewModel
import app.settings.login.LoginViewModel
import app.settings.news.NewsSettingsViewModel
import settings.web.BearerTokenInterceptor
import app.settings3.MainViewModel as SettingsMainViewModel
import app.settings4.AudioSettingsViewModel
import app.sleeptimer.SleepTimerController
import app.sleeptimer.SleepTimerViewModel
import app.startup.StartupViewModel
import app.ui.fragment.RegisterViewModel
import app.ui.region.RegionSettingsViewModel
import passwordscreen.PasswordResetViewModel
import compose.ViewModelStub
import version.VersionComparator
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * A mismatch between a binding's real type and the cast written here shows up as a
 * ClassCastException only when that particular id is requested, not when the provider is built.
 */
class DependencyProvider(
    val module: AppComponent2,
    val owner: ViewModelBindings,
    val providerId: Int,
) : Provider<Any> {

    /**
     * Each valid id constructs a new instance on every call; this class caches nothing. Ids
     * outside 0..29 reach the else branch.
     */
    override fun get(): Any {
        // For example, a provider built with providerId 3 returns a new ViewModelStub on each
        // get() and reads nothing from module.
        when (providerId) {
            0 -> {
                // The content repository and playback settings come from factory calls, while the
                // tracker and the player manager are read through module's provider fields.
                return PlaylistViewModel(module.createPlaybackSettings(), AppComponent2.createContentRepository(module), ServiceModule.buildSecondaryAdapter(), module.analyticsTracker.get() as AnalyticsTracker, module.playerManager.get() as MediaSessionController)
            }
            1 -> {
                return AudioSettingsViewModel(module.equalizerPreferences.get() as EqualizerPreferences, module.analyticsTracker.get() as AnalyticsTracker)
            }
            2 -> {
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.module)
                // checkNotNullFromProvides throws a NullPointerException if the context module
                // yields null, so CastController never receives a null context.
                Preconditions.checkNotNullFromProvides(context)
                return CastController(context, module.analyticsTracker.get() as AnalyticsTracker)
            }
            3 -> {
                return ViewModelStub()
            }
            4 -> {
                // Startup needs consent, network state, the settings store, version comparison and
                // the internal store, all of which are gathered here before the view model exists.
                return StartupViewModel(module.consentManager.get() as UsercentricsHelper, module.networkMonitor.get() as NetworkMonitor, AppComponent2.provideSettingsStore(module), module.versionComparator.get() as VersionComparator, module.internalStore())
            }
            5 -> {
                // module.settingsStore() hands back the same equalizerPreferences binding that cases
                // 1, 17 and 19 read.
                return EqualizerViewModel(module.playerManager.get() as MediaSessionController, module.settingsStore(), module.analyticsTracker.get() as AnalyticsTracker)
            }
            6 -> {
                return FunctionViewModel(module.playerManager.get() as MediaSessionController, module.createPlaybackSettings())
            }
            7 -> {
                // The playback controller is built from only the player manager and a content
                // repository, without analytics.
                return PlaybackController(module.playerManager.get() as MediaSessionController, AppComponent2.createContentRepository(module))
            }
            8 -> {
                // feedRepository is a static call on AppComponent that takes module as its
                // argument, in the same way as the AppComponent2 factory calls.
                return PlaybackViewModel(module.playerManager.get() as MediaSessionController, AppComponent2.createContentRepository(module), module.createPlaybackSettings(), AppComponent.feedRepository(module), ServiceModule.buildSecondaryAdapter(), module.analyticsTracker.get() as AnalyticsTracker)
            }
            9 -> {
                return PlayerBridge(module.createPlaybackSettings())
            }
            10 -> {
                return HomePlayerViewModel(module.playerManager.get() as MediaSessionController, AppComponent2.createContentRepository(module), module.createPlaybackSettings(), ServiceModule.buildSecondaryAdapter(), module.analyticsTracker.get() as AnalyticsTracker, AppComponent2.provideSettingsStore(module))
            }
            11 -> {
                return SessionStateHolder()
            }
            12 -> {
                // The subscription screen combines the purchase repository with the e-commerce
                // event tracker rather than the analytics tracker.
                return SubscriptionViewModel(module.playerManager.get() as MediaSessionController, module.purchaseRepository.get() as PurchaseRepository, module.createPlaybackSettings(), module.eventTracker.get() as ECommerceTracking)
            }
            13 -> {
                // A new NavEntry is built on every call; case 14 constructs one with the same
                // PaymentDestination(2, true), label and resource id.
                return MainViewModel(module.playerManager.get() as MediaSessionController, ServiceModule.buildPrimaryAdapter(), module.analyticsTracker.get() as AnalyticsTracker, ServiceModule.buildSecondaryAdapter(), NavEntry(PaymentDestination(2, true), Labels.SECONDARY, 2131427972), AppComponent2.provideSettingsStore(module), AppComponent2.createContentRepository(module), module.createPlaybackSettings(), module.analyticsTracker.get() as AnalyticsTracker)
            }
            14 -> {
                val component = owner.component
                // owner.component is read before construction and is used only inside the apply
                // block.
                return MaxiPlayerViewModel(module.playerManager.get() as MediaSessionController, AppComponent.feedRepository(module), module.internalStore(), ServiceModule.buildSecondaryAdapter(), NavEntry(PaymentDestination(2, true), Labels.SECONDARY, 2131427972), module.analyticsTracker.get() as AnalyticsTracker, module.mediaSessionController.get() as PlaybackSessionController).apply {
                    component.networkMonitor.get() as NetworkMonitor
                }
            }
            15 -> {
                // The player view model takes two different session controllers, the module's
                // player manager and its mediaSessionController binding.
                return PlayerViewModel(module.playerManager.get() as MediaSessionController, module.analyticsTracker.get() as AnalyticsTracker, module.mediaSessionController.get() as PlaybackSessionController, module.internalStore())
            }
            16 -> {
                return MoodViewModel(module.createPlaybackSettings(), AppComponent2.createContentRepository(module), ServiceModule.buildSecondaryAdapter(), module.analyticsTracker.get() as AnalyticsTracker, module.playerManager.get() as MediaSessionController)
            }
            17 -> {
                return NewsSettingsViewModel(module.equalizerPreferences.get() as EqualizerPreferences, module.analyticsTracker.get() as AnalyticsTracker)
            }
            18 -> {
                // The lifecycle owner comes from owner rather than module, and this view model
                // takes internalStore2 rather than internalStore.
                return PaymentViewModel(owner.lifecycleOwner, module.purchaseRepository.get() as PurchaseRepository, module.internalStore2(), module.createPlaybackSettings(), module.eventTracker.get() as ECommerceTracking, module.networkMonitor.get() as NetworkMonitor)
            }
            19 -> {
                return EqualizerStateHolder(module.equalizerPreferences.get() as EqualizerPreferences, module.analyticsTracker.get() as AnalyticsTracker)
            }
            20 -> {
                // Region settings take settingsStore2 instead of the equalizer preferences used by
                // the other settings cases.
                return RegionSettingsViewModel(module.settingsStore2(), module.analyticsTracker.get() as AnalyticsTracker)
            }
            21 -> {
                return SectionDetailViewModel(module.createPlaybackSettings(), AppComponent2.createContentRepository(module), ServiceModule.buildSecondaryAdapter(), module.analyticsTracker.get() as AnalyticsTracker, module.playerManager.get() as MediaSessionController)
            }
            22 -> {
                return AccountViewModel(module.playerManager.get() as MediaSessionController, module.createPlaybackSettings(), module.createPlaybackSettings(), module.analyticsTracker.get() as AnalyticsTracker)
            }
            23 -> {
                // Cases 23, 24 and 29 all build their view model on createSession, while case 25
                // uses createOnDemandSession.
                return LoginViewModel(module.createSession())
            }
            24 -> {
                return RegisterViewModel(module.createSession(), module.analyticsTracker.get() as AnalyticsTracker)
            }
            25 -> {
                // This NavEntry points at a OneClickCancelDestination with the CANCELLATION label,
                // unlike the payment entries in cases 13 and 14.
                return SettingsMainViewModel(module.createOnDemandSession(), ServiceModule.buildSecondaryAdapter(), module.eventProvider.get() as EventProvider, module.consentManager.get() as UsercentricsHelper, module.consentStorage.get() as TelnoTecConsentStorage, module.analyticsTracker.get() as AnalyticsTracker, NavEntry(OneClickCancelDestination(".one_click_cancel", null), Labels.CANCELLATION, 2131427984))
            }
            26 -> {
                // The sleep timer view model combines the player manager with the module's
                // sleepTimerController binding.
                return SleepTimerViewModel(module.playerManager.get() as MediaSessionController, module.sleepTimerController.get() as SleepTimerController, module.analyticsTracker.get() as AnalyticsTracker)
            }
            27 -> {
                // Builds a whole chain inline: a ProfileRepository over the default network client
                // and a fresh context holder, a Session around it, and then the interceptor.
                val contextHolder = module.createContextHolder()
                // createPlaybackSettings is called separately for the Session and for the
                // interceptor.
                return BearerTokenInterceptor(Session(ProfileRepository(module.defaultNetworkClient.get() as NetworkClient, contextHolder), module.createPlaybackSettings(), module.internalStore(), ServiceModule.provideDispatcher()), module.createPlaybackSettings())
            }
            28 -> {
                // The DependencyFactory receives this provider, whose id is 28.
                return DependencyFactory(this)
            }
            29 -> {
                // The forgot-password screen: the public reset request goes through the default
                // client, as sign-in and registration do.
                return PasswordResetViewModel(module.createSession())
            }
            else -> { throw AssertionError(providerId) }
        }
    }
}
