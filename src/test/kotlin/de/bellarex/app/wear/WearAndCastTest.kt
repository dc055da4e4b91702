/*
 * Tests drive the app's watch and Cast paths inside the test process. Before each test a
 * BackendServer is started on the stub data with a fresh state directory, its base URL is written
 * to the app's shared preferences, and the BellaRexMediaSessionService is bound and created; after
 * each test both are torn down. Watch messages are hand-built MessageEvent objects delivered to
 * WearListenerService, and the intent it starts is then run as WearPlayerService. Results are read
 * from the session's player or from ShadowDataClient's items. In the Cast test the main looper is
 * idled after each session change, so the player switch is done before anything is checked.
 */
package de.bellarex.app.wear

import host.waitFor
import android.content.Intent
import host.bindMediaSessionService
import android.os.Looper
import androidx.media3.cast.CastPlayer
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import android.content.pm.PackageManager
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import app.config.ContextHolder
import app.listener.MediaSessionController
import app.main.AppComponent2
import app.media.AudioItem
import app.media.IndexedTracksRequest
import app.media.SingleTrackRequest
import app.media.source.AudioSourceType
import app.player3.MediaPlaylistController
import cast.CastSwitchingPlayer
import de.bellarex.app.BellaRexApp
import app.wearlistener.WearListenerService
import com.google.android.gms.wearable.MessageEvent
import de.bellarex.app.audio.BellaRexMediaSessionService
import host.AppHost
import host.ShadowCastContext
import host.ShadowCastSession
import host.ShadowSession
import host.ShadowSessionManager
import host.ShadowCapabilityClient
import host.ShadowDataClient
import com.google.android.gms.wearable.DataMapItem
import de.bellarex.app.MainActivity
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonArray
import timber.log.Timber
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import stubs.server.BackendServer

/**
 * The watch's side (WearPlayerService playing what the watch asks for and putting the sections and content it
 * fetches in the data layer, MainActivity's check for the watch app) and the Cast options, with
 * the media session service running as in the start.
 */
@RunWith(AppHost::class)
class WearAndCastTest {
    /**
     * A new server for each test, stopped in stop(), so no account or purchase state carries from
     * one test to the next.
     */
    private lateinit var server: BackendServer
    /**
     * Tests read this controller's mediaSession player to see what the watch or Cast paths have
     * queued.
     */
    private lateinit var session: ServiceController<BellaRexMediaSessionService>

    @Before
    fun startSession() {
        server = BackendServer(File("stubs/server/data"), Files.createTempDirectory("state").toFile()).start()
        val app = RuntimeEnvironment.getApplication()
        // The URL is committed before the service is created, so anything the app sets up from
        // then on reads this server's address.
        app.getSharedPreferences(ContextHolder.PREFS_NAME, 0).edit().putString(ContextHolder.KEY_BASE_URL, server.baseUrl).commit()
        session = Robolectric.buildService(BellaRexMediaSessionService::class.java)
        // Binding comes before create(), so the host already serves the service's binder when the
        // app connects to the session.
        bindMediaSessionService(app, session)
        session.create()
    }

    @After
    fun stop() {
        // Destroying the service releases its media session, so the next test's service can start
        // one.
        session.destroy()
        server.stop()
    }


    /**
     * Only path and data vary; the source node is always "watch", the request id 0, and the
     * payload is the string's UTF-8 bytes.
     */
    private fun message(path: String, data: String) = object : MessageEvent {
        override fun getRequestId() = 0
        override fun getPath() = path
        override fun getSourceNodeId() = "watch"
        override fun getData() = data.toByteArray()
    }

    /** The /play message "101/1" (station/category) starts WearPlayerService, which plays the station. */
    @Test
    fun playMessagesStationPlays() {
        val app = RuntimeEnvironment.getApplication()
        val listener = Robolectric.buildService(WearListenerService::class.java).create()
        // Cleared so that nextStartedService returns the intent this message caused, not one left
        // from creating the listener.
        shadowOf(app).clearStartedServices()
        listener.get().onMessageReceived(message("/play", "101/1"))
        val intent = shadowOf(app).nextStartedService
        assertEquals(WearPlayerService::class.java.name, intent.component!!.className)
        // The payload "101/1" splits into station 101 and category 1; the -1 defaults would show
        // up if either extra were missing.
        assertEquals(listOf(101, 1), listOf(intent.getIntExtra("station_id", -1), intent.getIntExtra("category_id", -1)))
        // The listener only asks for the start, so the test runs that intent itself through create
        // and startCommand.
        val wear = Robolectric.buildService(WearPlayerService::class.java, intent).create().startCommand(0, 1)
        val player = session.get().mediaSession!!.player
        // The wait needs both the id and a localConfiguration, because the stream URI checked
        // below lives there.
        val item = waitFor("the station in the player") { player.currentMediaItem?.takeIf { it.mediaId == "101" && it.localConfiguration != null } }
        assertEquals("101", item.mediaId)
        // The query is cleared first, so only the scheme, host and path must match the server's
        // stream file.
        assertEquals(server.baseUrl + "/stream/klassik.mp3", item.localConfiguration!!.uri.buildUpon().clearQuery().build().toString())
        wear.destroy()
        listener.destroy()
    }

    /** A /play payload that is not "station/category" is refused and starts nothing. */
    @Test
    fun corruptPlayMessageStartsNothing() {
        val app = RuntimeEnvironment.getApplication()
        val listener = Robolectric.buildService(WearListenerService::class.java).create().get()
        shadowOf(app).clearStartedServices()
        // "101" has no category part, so the listener throws, and the exact message text is
        // asserted.
        val error = assertThrows(Exception::class.java) { listener.onMessageReceived(message("/play", "101")) }
        assertEquals("corrupt message event data", error.message)
        assertNull(shadowOf(app).nextStartedService)
    }

    /** What the watch's message has WearPlayerService put in the data layer: the JSON under [key] of the item at [path]. */
    private fun putFor(path: String, key: String, watchMessage: String, data: String = ""): List<Map<String, String>> {
        val app = RuntimeEnvironment.getApplication()
        val listener = Robolectric.buildService(WearListenerService::class.java).create()
        shadowOf(app).clearStartedServices()
        listener.get().onMessageReceived(message(watchMessage, data))
        // The same pattern as the /play test: the intent that the message caused is run as
        // WearPlayerService.
        val wear = Robolectric.buildService(WearPlayerService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // ShadowDataClient.items is keyed by the data item's path; the wait ends once the service
        // has put an item there.
        val item = waitFor("the data item $path") { ShadowDataClient.items[path] }
        wear.destroy()
        listener.destroy()
        // The item's data map holds JSON as a string. Each array element becomes a field-to-text
        // map: toString plus trim('"') strips the quotes from strings and turns numbers and
        // booleans into their text, so 21 gives "21" and true gives "true".
        val json = DataMapItem.fromDataItem(item).dataMap.getString(key)!!
        return Json.parseToJsonElement(json).jsonArray.map { e -> e.jsonObject.mapValues { it.value.toString().trim('"') } }
    }

    /**
     * /fetch/sections puts the server's sections (title, slug) under /sections; /fetch/stations "entspannen" puts that
     * section's items under /content, the premium one locked for a listener who is not premium.
     */
    @Test
    @Config(shadows = [ShadowDataClient::class])
    fun fetchMessagesPutSectionsAndContent() {
        // Sections are compared in the order the server returns them, as title and slug pairs.
        assertEquals(
            listOf(listOf("Live-Sender", "live-sender"), listOf("Stimmungen", "stimmungen"), listOf("Alben", "alben")),
            putFor("/sections", "section", "/fetch/sections").map { listOf(it["title"], it["slug"]) },
        )
        // The section slug travels as the message's data; isLocked is compared as the text "false"
        // or "true", from the conversion in putFor.
        assertEquals(
            listOf(listOf("Sanfte Klassik", "201", "false", "21"), listOf("Abendruhe", "202", "true", "21")),
            putFor("/content", "content", "/fetch/stations", "entspannen").map { listOf(it["title"], it["id"], it["isLocked"], it["categoryId"]) },
        )
    }

    /**
     * MainActivity asks at each resume which paired watches have the watch app, and again when a watch with it comes;
     * it listens only while resumed.
     */
    @Test
    @Config(shadows = [ShadowCapabilityClient::class])
    fun mainActivityFindsTheWatchApp() {
        // The watch check is observed through log messages, so a Timber tree that collects every
        // message is planted for the test.
        val logged = mutableListOf<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message }
        }
        Timber.plant(tree)
        try {
            val app = RuntimeEnvironment.getApplication()
            val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
            // Waiting for the resume check's line first means the line awaited next can only come
            // from the capability change.
            waitFor("the check at resume") { logged.find { it.startsWith("No watch with the app installed") } }
            assertEquals(listOf("verify_remote_kr_wear_app"), ShadowCapabilityClient.listenedCapabilities())
            // Pairing a watch that advertises the capability makes the resumed activity check
            // again and log the watch's name.
            ShadowCapabilityClient.pair("watch-1", "Pixel Watch", false, "verify_remote_kr_wear_app")
            waitFor("the check on the change") { logged.find { it == "Watches with the app installed: Pixel Watch" } }
            main.pause()
            // After the pause, no capability listener is left registered.
            assertEquals(emptyList<String>(), ShadowCapabilityClient.listenedCapabilities())
            main.stop().destroy()
        } finally {
            // Uprooted in finally, so the tree stops collecting even when an assertion fails.
            Timber.uproot(tree)
        }
    }

    /** The Cast framework finds CastOptionsProvider through the manifest and casts to the app's receiver. */
    @Test
    fun castOptionsFromTheManifest() {
        val app = RuntimeEnvironment.getApplication()
        val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        // The provider's class name is read from the application's manifest meta-data under the
        // Cast key and built with its no-argument constructor, the same way the Cast framework
        // finds it.
        val provider = Class.forName(meta.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY)!!).getDeclaredConstructor().newInstance() as OptionsProvider
        val options = provider.getCastOptions(app)
        assertEquals("CC1AD845", options.receiverApplicationId)
        assertEquals(MediaIntentReceiver::class.java.name, options.castMediaOptions!!.mediaIntentReceiverClassName)
        assertEquals(null, options.castMediaOptions!!.notificationOptions)
        assertEquals(true, options.stopReceiverApplicationWhenEndingSession)
    }

    /**
     * Media ids of every item in the player's timeline, in index order.
     */
    private fun ids(player: Player) = (0 until player.mediaItemCount).map { player.getMediaItemAt(it).mediaId }

    /**
     * A station of songs (a listener's queue) plays on the local player; a Cast session starts and the queue moves to
     * the CastPlayer; the session ends and the queue comes back to the local player.
     */
    @Test
    @Config(shadows = [ShadowCastContext::class, ShadowSessionManager::class, ShadowSession::class, ShadowCastSession::class])
    fun castSessionTakesTheQueueAndGivesItBack() {
        val app = RuntimeEnvironment.getApplication()
        val graph = (app as BellaRexApp).generatedComponent() as AppComponent2
        // Songs are for a listener who is signed in.
        val email = "hoerer${System.nanoTime()}@example.de"
        // getOrThrow makes a failed registration or login fail the test at once.
        runBlocking { graph.createSession().run { register(email, "Geheim123!", newsletter = false).getOrThrow(); login(email, "Geheim123!").getOrThrow() } }
        // whenConnected fills this from a callback, possibly later, so the next line polls until
        // it is set.
        var controller: MediaPlaylistController? = null
        (graph.playerManager.get() as MediaSessionController).whenConnected { controller = it }
        waitFor("a connected controller") { controller }.setPlaylist(SingleTrackRequest(AudioItem(201, "Sanfte Klassik", 21, null, null, null, ""), AudioSourceType.Track))
        // The session's player may be wrapped in ForwardingPlayers. The sequence unwraps
        // wrappedPlayer until it reaches a player that is not forwarding, and that last player
        // must be the CastSwitchingPlayer; for example, Forwarding(Forwarding(switching)) yields
        // three elements and ends at switching.
        val switching = generateSequence(session.get().mediaSession!!.player) { (it as? ForwardingPlayer)?.wrappedPlayer }.last() as CastSwitchingPlayer
        // More than one item shows that the station's songs have replaced the single requested
        // track.
        val queue = waitFor("the station's songs on the local player") { ids(switching).takeIf { it.size > 1 } }
        assertSame(switching.localPlayer, switching.currentPlayer)

        val sessions = CastContext.getSharedInstance(app).sessionManager
        sessions.startSession(Intent())
        // Idling runs the session-start callbacks on the main thread, so the switch to the
        // CastPlayer is finished before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        val cast = switching.currentPlayer.player
        assertTrue(cast is CastPlayer)
        assertSame(switching.castPlayer.value, switching.currentPlayer)
        assertEquals(queue, ids(cast))
        assertEquals(queue[0], cast.currentMediaItem!!.mediaId)
        // The queue moves rather than being copied: the local player is left empty.
        assertEquals(0, switching.localPlayer.player.mediaItemCount)

        // true asks the framework to stop casting on the receiver as well; the looper is idled
        // again for the switch back.
        sessions.endCurrentSession(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(switching.localPlayer, switching.currentPlayer)
        assertEquals(queue, ids(switching.localPlayer.player))
        assertEquals(queue, ids(session.get().mediaSession!!.player))
        // On the way back the Cast player is emptied, as the local player was on the way out.
        assertEquals(0, cast.mediaItemCount)

        // An album played from its last song (the songs before it are added later, at the front): the next session
        // takes the queue in the local player's order, at that song.
        val songs = listOf("Der Frühling: Allegro", "Der Sommer: Presto", "Der Herbst: Allegro")
        // Index 2 starts the album at its last song; per the comment above, the earlier songs join
        // at the front afterwards.
        controller!!.setPlaylist(IndexedTracksRequest(songs.map { AudioItem(301, 3, it, "", "") }, 2))
        // Waiting for all three titles makes sure the front songs are in place before the Cast
        // session starts.
        val album = waitFor("the album's songs on the local player") { titles(switching).takeIf { it.size == songs.size } }
        sessions.startSession(Intent())
        shadowOf(Looper.getMainLooper()).idle()
        // The Cast queue follows the local player's order, and its current item is still the third
        // song.
        assertEquals(album, titles(switching.currentPlayer.player))
        assertEquals(songs[2], "${switching.currentPlayer.player.currentMediaItem!!.mediaMetadata.title}")
        sessions.endCurrentSession(true)
        // Ending the session puts the local player back in charge before teardown destroys the
        // service.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Titles come through a string template, so a missing title reads as "null" instead of
     * failing.
     */
    private fun titles(player: Player) = (0 until player.mediaItemCount).map { "${player.getMediaItemAt(it).mediaMetadata.title}" }
}
