/*
 * Builds the media session's player by nesting layers around the cast-switching player:
 * SkipAwarePlayer, then NewsPlaybackManager, MediaSessionTracker and finally
 * StationMetadataViewModel, which carries the two tracking listeners. The dependencies are filled
 * by hand before super.onCreate so that they exist when the base class asks for the player. After
 * that, onCreate starts the metadata connection and the browse-library work in serviceScope, and
 * wires the sleep timer to pause the outermost player. serviceScope is shared by all player
 * layers, and onDestroy cancels it first before it detaches the timer, releases the player and
 * metadata client, and stops the callback's scope and executor.
 */
package de.bellarex.app.audio

import app.ads.AdUrlBuilder
import android.app.PendingIntent
import android.content.Intent
import androidx.media3.common.Player
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import ib.CastMediaItemConverter
import app.analytics2.AnalyticsEventWrapper
import dagger.hilt.android.AndroidEntryPoint
import de.bellarex.app.start.EntryActivity
import cast.CastSwitchingPlayer
import de.bellarex.audio.player.external.services.DefaultMediaSessionService
import app.flow.continuations.PlayerHolder
import app.metadata.StationMetadataViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.main.ServiceComponent
import news.NewsEventHolder
import app.news2.NewsInsertionController
import app.news.NewsPlaybackManager
import analytics.AnalyticsTracker
import app.equalizer.EqualizerPreferences
import app.session.Session
import app.media.browse.LibraryCallback
import app.media.browse.LibraryPreloader
import app.media.browse.UserRefresher
import app.media.browse.MediaTreeLoader
import app.media.browse.ServiceSupplier
import app.network.auth.ProfileRepository
import app.network.session.NetworkClient
import dagger.hilt.android.internal.managers.ServiceComponentManager
import app.media.browse.DataLoader
import app.settings.UserSettings
import app.skip2.AppContext
import app.skip.SkipAwarePlayer
import app.sleeptimer.SleepTimerController
import app.consent.engine.AudioTrackingPlayerListener
import app.consent.engine.MediaSessionTracker
import app.consent.engine.MediaTrackingController

/**
 * This sets up the playback stack of the media session:
 * skip handling, news playback, tracking and metadata on top of the player,
 * and the sleep timer.
 */
@AndroidEntryPoint
class BellaRexMediaSessionService : DefaultMediaSessionService() {
    /**
     * A SupervisorJob keeps one failing child of serviceScope, such as the metadata connection,
     * from cancelling its siblings; cancelling it in onDestroy ends every coroutine launched here,
     * including those the player layers start.
     */
    private val serviceJob = SupervisorJob()
    /**
     * Runs on Dispatchers.IO and is passed to SkipAwarePlayer, NewsPlaybackManager,
     * NewsInsertionController and StationMetadataViewModel, so their work ends with this service.
     */
    internal val serviceScope = CoroutineScope(Dispatchers.IO + serviceJob)
    private val sessionActivityIntent by lazy { Intent(this, EntryActivity::class.java) }
    /**
     * Lazy, so the Intent and PendingIntent are only built when createSessionActivity first asks
     * for them, after the service has its context; request code 0 with FLAG_IMMUTABLE.
     */
    private val sessionActivity by lazy {
        PendingIntent.getActivity(this, 0, sessionActivityIntent, PendingIntent.FLAG_IMMUTABLE)
    }
    private val artworkLoader = CastMediaItemConverter()
    /**
     * Built once on first use and then shared by createSessionCallback, mediaLibrary and the scope
     * and executor shutdown in onDestroy.
     */
    private val sessionCallback by lazy { ServiceSupplier(this, 3)() as LibraryCallback }
    /** The browse library that the session serves (Android Auto), refreshed on subscription changes. */
    internal val mediaLibrary: LibraryCallback get() = sessionCallback
    @Inject lateinit var metadataRepository: app.core.Session
    @Inject lateinit var userRepository: PlayerHolder
    @Inject lateinit var onDemandRepository: Session
    @Inject lateinit var skipRepository: AppContext
    @Inject lateinit var newsSettings: EqualizerPreferences
    @Inject lateinit var adUrlBuilder: AdUrlBuilder
    @Inject lateinit var playerSettings: UserSettings
    @Inject lateinit var audioPingTracking: AudioTrackingPlayerListener
    @Inject lateinit var playbackKpiTracking: MediaTrackingController
    @Inject lateinit var sleepTimer: SleepTimerController
    @Inject lateinit var newsTracking: NewsEventHolder
    @Inject internal lateinit var offlineRepository: DataLoader
    @Inject lateinit var audioTracking: AnalyticsEventWrapper
    @Inject lateinit var playerTracking: AnalyticsTracker
    /**
     * Holds the outermost player from createPlayer; it is null before createPlayer and after
     * onDestroy, which is why the sleep-timer callback and onDestroy reach it with safe calls.
     */
    private var playerFacade: StationMetadataViewModel? = null
    /** The loader that resolves the browse tree's items for playback (ServiceSupplier kind 1). */
    internal val lazyCoordinator = lazy { ServiceSupplier(this, 1)() as MediaTreeLoader }
    /** The catalogue that the browse tree is built from. */
    internal val itemLibrarySource: DataLoader get() = offlineRepository

    /**
     * Hilt's part for this @AndroidEntryPoint service: the @Inject fields are filled from the
     * app's singleton component before the base class builds the player chain in onCreate.
     */
    private fun injectDependencies() {
        val component = (ServiceComponentManager(this).generatedComponent() as ServiceComponent).holder
        // A new instance for each service rather than one taken from the component.
        metadataRepository = app.core.Session()
        userRepository = component.createPlaybackSettings()
        onDemandRepository = component.createOnDemandSession()
        // Composed here from the component's auth network client and context holder instead of
        // being provided directly.
        skipRepository = AppContext(ProfileRepository(component.authNetworkClient.get() as NetworkClient, component.createContextHolder()))
        newsSettings = component.settingsStore()
        adUrlBuilder = component.adUrlBuilder.get() as AdUrlBuilder
        playerSettings = component.internalStore()
        audioPingTracking = component.audioTrackingPlayerListener.get() as AudioTrackingPlayerListener
        playbackKpiTracking = component.mediaTrackingController.get() as MediaTrackingController
        sleepTimer = component.sleepTimerController.get() as SleepTimerController
        newsTracking = component.newsEventHolder.get() as NewsEventHolder
        offlineRepository = component.dataLoader.get() as DataLoader
        audioTracking = component.analyticsEventWrapper.get() as AnalyticsEventWrapper
        playerTracking = component.analyticsTracker.get() as AnalyticsTracker
    }

    override fun createSessionCallback(): MediaLibrarySession.Callback {
        return sessionCallback
    }

    override fun createArtworkLoader(): CastMediaItemConverter {
        return artworkLoader
    }

    /**
     * Each layer takes the previous one as its constructor argument, so the nesting is fixed by
     * this order and only the outermost player is returned to the session.
     */
    override fun createPlayer(playerHolder: CastSwitchingPlayer): Player {
        val playerImplementation = SkipAwarePlayer(
            cast = playerHolder,
            scope = serviceScope,
            skipRepository = skipRepository,
            skipSettings = userRepository
        )
        // News insertion gets its own NewsInsertionController on the same scope, configured from
        // newsSettings.
        val newsPlayer = NewsPlaybackManager(playerImplementation, serviceScope, onDemandRepository, NewsInsertionController(serviceScope, newsSettings), newsTracking)
        val audioTrackingPlayer = MediaSessionTracker(newsPlayer, audioTracking, playerTracking)
        val player = StationMetadataViewModel(audioTrackingPlayer, metadataRepository, serviceScope, userRepository)
        playerFacade = player
        // Both listeners are added to the outermost player, not to an inner layer.
        player.addListener(audioPingTracking)
        player.addListener(playbackKpiTracking)
        return player
    }

    override fun createSessionActivity(): PendingIntent {
        return sessionActivity
    }

    override fun onCreate() {
        // Must precede super.onCreate, because the base class calls createPlayer, which reads
        // skipRepository, userRepository and the other fields set here.
        injectDependencies()
        super.onCreate()
        // Connecting in serviceScope keeps this off the main thread, so onCreate returns without
        // waiting for it.
        serviceScope.launch {
            metadataRepository.connect()
        }
        // Preloads the browse library and refreshes it on every subscription change, both in
        // serviceScope (app/media/browse/MediaSessionStartCoroutine.java is this block compiled).
        serviceScope.launch {
            // These two run concurrently as children of one ordinary launch, so an exception in
            // one cancels the other, but not the rest of serviceScope.
            launch { LibraryPreloader(this@BellaRexMediaSessionService).run() }
            launch { UserRefresher(this@BellaRexMediaSessionService).run() }
        }
        // If the timer fires while no player exists, the safe call makes it a no-op.
        sleepTimer.onTimerFinished = {
            playerFacade?.pause()
        }
    }

    override fun onDestroy() {
        // Cancelled first, so no coroutine keeps working against the timer, player or metadata
        // client that are torn down below.
        serviceJob.cancel()
        // Detaches this sleep timer from the registry's pending actions.
        sleepTimer.registry.pendingActions.remove(sleepTimer)
        sleepTimer.alarmSound?.let {
            // The alarm's MediaPlayer is released before the reference is cleared.
            it.mediaPlayer.release()
        }
        sleepTimer.alarmSound = null
        // Clearing the callback drops its capture of this service.
        sleepTimer.onTimerFinished = null
        sleepTimer.reset()
        // After the player is released, the metadata client reached through its state gets its job
        // cancelled and its connection cleared.
        playerFacade?.release()
        playerFacade?.let {
            val metadataClient = it.state.repository
            metadataClient.job.cancel()
            metadataClient.connection = null
        }
        playerFacade = null
        sessionCallback.scope.cancel()
        sessionCallback.executor.value.shutdown()
        // The base class is torn down last, after all of this service's own resources.
        super.onDestroy()
    }
}
