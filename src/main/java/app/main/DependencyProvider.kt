package app.main

import app.albumdetail.PlaylistViewModel
import analytics.AnalyticsTracker
import app.analytics.events2.ECommerceTracking
import app.billing.PurchaseRepository
import app.billing.mapping.PlaybackController
import app.cast.ui.FunctionViewModel
import app.cast.ui2.MaxiPlayerViewModel
import app.cast2.CastController
import consent.callbacks.UsercentricsHelper
import app.consent.storage.TelnoTecConsentStorage
import app.di.Provider2
import app.di2.ServiceModule
import app.dialog.NamedDestination
import app.dialog.NavEntry
import app.dialog.PaymentDestination
import app.equalizer.EqualizerPreferences
import app.equalizer.viewmodel.EqualizerStateHolder
import app.equalizer.viewmodel.EqualizerViewModel
import app.events.EventProvider
import app.favorites.PlaybackViewModel
import app.home.observers.HomePlayerViewModel
import home.ui.MoodViewModel
import app.labels.LabelProvider
import app.listener.MediaSessionController
import app.network.NetworkMonitor
import app.network.auth.ProfileRepository
import app.network.session.NetworkClient
import app.payment.PaymentViewModel
import app.playback.PlaybackSessionController
import app.player2.PlayerViewModel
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
import compose.ViewModelStub
import version.VersionComparator
import com.google.android.gms.internal.measurement.e2_2

/**
 * Builds one object per call for the integer id fixed at construction. The module and owner supply
 * the collaborators.
 */
class DependencyProvider(
    val module: AppComponent,
    val owner: ViewModelBindings,
    val providerId: Int,
) : Provider2 {

    /**
     * Each valid id constructs a new instance on every call; this class caches nothing. Ids
     * outside 0..28 reach the else branch.
     */
    override fun get(): Any {
        when (providerId) {
            0 -> {
                // Every ".get() as X" cast throws ClassCastException if the bound provider yields
                // another type.
                return PlaylistViewModel(AppComponent.playerHolder(module), AppComponent.contentRepository(module), ServiceModule.buildSecondaryAdapter(), module.behaviourTracking.get() as AnalyticsTracker, module.mediaSessionController.get() as MediaSessionController)
            }
            1 -> {
                return AudioSettingsViewModel(module.settingsStore.get() as EqualizerPreferences, module.analytics.get() as AnalyticsTracker)
            }
            2 -> {
                val context = module.module.context
                // Runs with the same context before CastController is constructed; keep this
                // order.
                e2_2.k(context)
                return CastController(context, module.behaviourTracking.get() as AnalyticsTracker)
            }
            3 -> {
                return ViewModelStub()
            }
            4 -> {
                return StartupViewModel(module.usercentricsHelper.get() as UsercentricsHelper, module.networkMonitor.get() as NetworkMonitor, AppComponent.equalizerPreferences(module), module.versionComparator.get() as VersionComparator, module.internalStore.get() as UserSettings)
            }
            5 -> {
                // module.settingsStore() is a call, not settingsStore.get() as in cases 1, 17 and
                // 19, so the instance may differ.
                return EqualizerViewModel(module.mediaSessionController.get() as MediaSessionController, module.settingsStore(), module.analyticsTracker2.get() as AnalyticsTracker)
            }
            6 -> {
                return FunctionViewModel(module.mediaSessionController.get() as MediaSessionController, AppComponent.playerHolder(module))
            }
            7 -> {
                return PlaybackController(module.mediaSessionController.get() as MediaSessionController, AppComponent.contentRepository(module))
            }
            8 -> {
                return PlaybackViewModel(module.mediaSessionController.get() as MediaSessionController, AppComponent.contentRepository(module), AppComponent.playerHolder(module), AppComponent.feedRepository(module), ServiceModule.buildSecondaryAdapter(), module.behaviourTracking.get() as AnalyticsTracker)
            }
            9 -> {
                return PlayerBridge(AppComponent.playerHolder(module))
            }
            10 -> {
                return HomePlayerViewModel(module.mediaSessionController.get() as MediaSessionController, AppComponent.contentRepository(module), AppComponent.playerHolder(module), ServiceModule.buildSecondaryAdapter(), module.behaviourTracking.get() as AnalyticsTracker, AppComponent.equalizerPreferences(module))
            }
            11 -> {
                return SessionStateHolder()
            }
            12 -> {
                return SubscriptionViewModel(module.mediaSessionController.get() as MediaSessionController, module.purchaseRepository.get() as PurchaseRepository, AppComponent.playerHolder(module), module.eCommerceTracking.get() as ECommerceTracking)
            }
            13 -> {
                // The NavEntry arguments here match case 14 exactly.
                return MainViewModel(module.mediaSessionController.get() as MediaSessionController, ServiceModule.buildPrimaryAdapter(), module.tracker.get() as AnalyticsTracker, ServiceModule.buildSecondaryAdapter(), NavEntry(PaymentDestination(2, true), LabelProvider.PAYMENT, 2131427972), AppComponent.equalizerPreferences(module), AppComponent.contentRepository(module), AppComponent.playerHolder(module), module.behaviourTracking.get() as AnalyticsTracker)
            }
            14 -> {
                // The component comes from owner, not module. Case 18 also reads from owner,
                // taking its lifecycleOwner.
                val component = owner.component
                return MaxiPlayerViewModel(module.mediaSessionController.get() as MediaSessionController, AppComponent.feedRepository(module), module.internalStore(), ServiceModule.buildSecondaryAdapter(), NavEntry(PaymentDestination(2, true), LabelProvider.PAYMENT, 2131427972), module.behaviourTracking.get() as AnalyticsTracker, module.playbackSessionController.get() as PlaybackSessionController).apply {
                    component.networkMonitor.get() as NetworkMonitor
                }
            }
            15 -> {
                return PlayerViewModel(module.mediaSessionController.get() as MediaSessionController, module.analyticsTracker2.get() as AnalyticsTracker, module.playbackSessionController.get() as PlaybackSessionController, module.internalStore())
            }
            16 -> {
                return MoodViewModel(AppComponent.playerHolder(module), AppComponent.contentRepository(module), ServiceModule.buildSecondaryAdapter(), module.behaviourTracking.get() as AnalyticsTracker, module.mediaSessionController.get() as MediaSessionController)
            }
            17 -> {
                return NewsSettingsViewModel(module.settingsStore.get() as EqualizerPreferences, module.analytics.get() as AnalyticsTracker)
            }
            18 -> {
                // The lifecycle owner is taken from owner, so this view model follows that owner's
                // lifecycle.
                return PaymentViewModel(owner.lifecycleOwner, module.purchaseRepository.get() as PurchaseRepository, module.internalStore2(), AppComponent.playerHolder(module), module.eCommerceTracking.get() as ECommerceTracking, module.networkMonitor.get() as NetworkMonitor)
            }
            19 -> {
                return EqualizerStateHolder(module.settingsStore.get() as EqualizerPreferences, module.analytics.get() as AnalyticsTracker)
            }
            20 -> {
                return RegionSettingsViewModel(module.settingsStore2(), module.analytics.get() as AnalyticsTracker)
            }
            21 -> {
                return SectionDetailViewModel(AppComponent.playerHolder(module), AppComponent.contentRepository(module), ServiceModule.buildSecondaryAdapter(), module.behaviourTracking.get() as AnalyticsTracker, module.mediaSessionController.get() as MediaSessionController)
            }
            22 -> {
                return AccountViewModel(module.mediaSessionController.get() as MediaSessionController, AppComponent.playerHolder(module), module.createPlaybackSettings(), module.tracker.get() as AnalyticsTracker)
            }
            23 -> {
                return LoginViewModel(AppComponent.playerHolder(module))
            }
            24 -> {
                return RegisterViewModel(AppComponent.playerHolder(module), module.analytics.get() as AnalyticsTracker)
            }
            25 -> {
                // The cancellation entry uses a named destination with a null second argument,
                // unlike the payment entries in cases 13 and 14.
                return SettingsMainViewModel(AppComponent.playerHolder(module), ServiceModule.buildSecondaryAdapter(), module.eventProvider.get() as EventProvider, module.usercentricsHelper.get() as UsercentricsHelper, module.consentStore.get() as TelnoTecConsentStorage, module.behaviourTracking.get() as AnalyticsTracker, NavEntry(NamedDestination(".one_click_cancel", null), LabelProvider.CANCELLATION, 2131427984))
            }
            26 -> {
                return SleepTimerViewModel(module.mediaSessionController.get() as MediaSessionController, module.sleepTimerController.get() as SleepTimerController, module.behaviourTracking.get() as AnalyticsTracker)
            }
            27 -> {
                // A new context holder is created per call, so each interceptor gets its own
                // ProfileRepository and Session.
                val contextHolder = module.createContextHolder()
                // Session receives the profile repository, playback settings, internal store and
                // dispatcher in this order. The interceptor also takes the player holder.
                return BearerTokenInterceptor(Session(ProfileRepository(module.networkClient.get() as NetworkClient, contextHolder), module.createPlaybackSettings(), module.internalStore(), ServiceModule.provideDispatcher()), AppComponent.playerHolder(module))
            }
            28 -> {
                // Passes this provider itself, with the same module, owner and id 28, to the
                // factory.
                return DependencyFactory(this)
            }
            else -> { throw AssertionError(providerId) }
        }
    }
}
