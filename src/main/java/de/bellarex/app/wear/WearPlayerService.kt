/*
 * Runs as a started, non-bindable background service that takes its dependencies from a Hilt
 * service component and starts wear content work from incoming intents. onCreate injects first and
 * then registers this service with the session controller through whenConnected. Whatever playlist
 * controller later arrives through onEvent is kept until onDestroy releases it. onStartCommand
 * picks one of three coroutine launches from the intent extras. Those coroutines run on a
 * Main-dispatcher scope that is cancelled when the service is destroyed.
 */
package de.bellarex.app.wear

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.content.ContentRepository
import app.flow.continuations.PlayerHolder
import app.listener.Callback2
import app.main.AppComponent2
import app.main.ServiceComponent
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import factory.ServiceValueFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.listener.MediaSessionController
import app.player3.MediaPlaylistController
import app.ui2.WearContentCoroutine
import app.ui2.WearItemCoroutine
import app.ui2.WearSectionsCoroutine

/**
 * Service to run in the background to consistently play the media
 */
class WearPlayerService : Service(), Callback2, GeneratedComponentManager<Any> {
    /**
     * Volatile makes the manager written inside the lock visible to threads that read it on the
     * unlocked fast path.
     */
    @Volatile
    private var componentHolder: ServiceComponentManager? = null
    private val lock = Any()
    private var injected = false
    val lazyHelper = lazy(ServiceValueFactory(this, 12))

    lateinit var playerManager: MediaSessionController
    var playerHolder: MediaPlaylistController? = null

    var prefsStore: PlayerHolder? = null
    var mediaHelper: ContentRepository? = null

    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Double-checked creation: the outer check avoids locking once the manager exists, and the
     * inner check stops two racing threads from each building one.
     */
    override fun generatedComponent(): Any {
        if (componentHolder == null) {
            synchronized(lock) {
                if (componentHolder == null) {
                    componentHolder = ServiceComponentManager(this)
                }
            }
        }
        // Safe to assert because the field is only ever assigned a non-null manager above.
        return componentHolder!!.generatedComponent()
    }

    /**
     * The injected flag limits the dependency lookup to the first call, while the base Service
     * onCreate is invoked from here on every call.
     */
    private fun inject() {
        if (!injected) {
            injected = true

            // Get the dagger dependencies
            val component = (generatedComponent() as ServiceComponent).holder
            // playerManager is lateinit, so this assignment must happen before onCreate calls
            // whenConnected on it.
            playerManager = component.playerManager.get() as MediaSessionController
            mediaHelper = AppComponent2.createContentRepository(component)
            prefsStore = component.createPlaybackSettings()
        }
        super.onCreate()
    }

    override fun onEvent(playlistController: MediaPlaylistController?) {
        this.playerHolder = playlistController
    }

    override fun onCreate() {
        inject()
        // Must follow inject(); before that, playerManager is uninitialized and reading it throws.
        playerManager.whenConnected(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the held controller before dropping the reference, then cancels any launched
        // coroutines still running.
        playerHolder?.controller?.release()
        playerHolder = null
        serviceScope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The base start mode is reused for every return below; a restart by the system can
        // deliver a null intent, which launches nothing.
        val sticky = super.onStartCommand(intent, flags, startId)
        if (intent == null) {
            return sticky
        }
        // An intent with no extras at all starts the sections coroutine.
        if (intent.extras == null) {
            serviceScope.launch { WearSectionsCoroutine(this@WearPlayerService) }
            return sticky
        }
        intent.extras?.apply {
            // -1 marks a missing id. With station_id=5 and category_id=3 the item coroutine runs
            // even if a slug is present; with only station_id set it falls through to the slug
            // check; with neither ids nor slug nothing is launched.
            val stationId = getInt("station_id", -1)
            val categoryId = getInt("category_id", -1)
            val slug = getString("slug")
            if (stationId != -1 && categoryId != -1) {
                serviceScope.launch {
                    WearItemCoroutine(
                        serviceContext = this@WearPlayerService,
                        stationId = stationId,
                        categoryId = categoryId,
                    )
                }
            } else if (slug != null) {
                serviceScope.launch {
                    WearContentCoroutine(
                        serviceContext = this@WearPlayerService, slug = slug
                    )
                }
            }
        }
        return sticky
    }

    /**
     * Returning null refuses binding, so the service can only be started.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
