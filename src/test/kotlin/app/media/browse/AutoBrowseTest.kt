package app.media.browse

import android.content.ComponentName
import host.bindMediaSessionService
import android.content.Intent
import android.os.Binder
import android.os.Looper
import android.os.Parcel
import android.net.Uri
import app.main.AppComponent2
import de.bellarex.app.BellaRexApp
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaBrowser
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionToken
import app.config.ContextHolder
import de.bellarex.app.audio.BellaRexMediaSessionService
import host.AppHost
import java.io.File
import java.nio.file.Files
import java.util.concurrent.Future
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import stubs.server.BackendServer

/**
 * Android Auto's side of the media session service: a MediaBrowser connects to
 * BellaRexMediaSessionService as the car does, and browses and searches the library that the
 * service builds from the catalogue of the backend stand-in.
 */
@RunWith(AppHost::class)
class AutoBrowseTest {
    private lateinit var server: BackendServer
    private lateinit var service: ServiceController<BellaRexMediaSessionService>
    private lateinit var browser: MediaBrowser

    private fun <T> await(future: Future<T>): T {
        val end = System.currentTimeMillis() + 20_000
        while (!future.isDone) {
            if (System.currentTimeMillis() > end) throw AssertionError("no answer within 20 s")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return future.get()
    }

    @Before
    fun connect() {
        server = BackendServer(File("stubs/server/data"), Files.createTempDirectory("state").toFile()).start()
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(ContextHolder.PREFS_NAME, 0).edit().putString(ContextHolder.KEY_BASE_URL, server.baseUrl).commit()
        service = Robolectric.buildService(BellaRexMediaSessionService::class.java)
        bindMediaSessionService(app, service)
        service.create()
        val token = SessionToken(app, ComponentName(app, BellaRexMediaSessionService::class.java))
        browser = await(MediaBrowser.Builder(app, token).buildAsync())
    }

    @After
    fun disconnect() {
        // The listener signed in by a test stays signed in on disk, as in the app: signed out here.
        runBlocking { ((RuntimeEnvironment.getApplication() as BellaRexApp).generatedComponent() as AppComponent2).internalStore().clearUserData() }
        browser.release()
        service.destroy()
        server.stop()
    }

    private fun children(parentId: String): List<MediaItem> {
        val result = await(browser.getChildren(parentId, 0, 100, null))
        assertEquals("children of $parentId", LibraryResult.RESULT_SUCCESS, result.resultCode)
        return result.value!!
    }

    /** Plays [item] as the car does and returns the stream URL that the session's player got. */
    private fun play(item: MediaItem): Uri {
        browser.setMediaItem(item)
        browser.prepare()
        val player = service.get().mediaSession!!.player
        val end = System.currentTimeMillis() + 20_000
        val id = item.mediaId.removePrefix("tree:")
        while (player.currentMediaItem?.takeIf { it.mediaId == id }?.localConfiguration == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return player.currentMediaItem!!.localConfiguration!!.uri
    }

    /** The car's first screens: the root's folders, the catalogue's sections, a section's stations, the moods. */
    @Test
    fun rootAndASectionsChildren() {
        assertEquals("[rootID]", await(browser.getLibraryRoot(null)).value!!.mediaId)
        assertEquals(listOf("[allID]", "[moodID]"), children("[rootID]").map { it.mediaId })
        val live = children("[allID]").single { it.mediaMetadata.title == "Live-Sender" }
        val klassik = children(live.mediaId).single { it.mediaMetadata.title == "BellaRex Klassik" }
        assertEquals("tree:101", klassik.mediaId)
        assertEquals(true, klassik.mediaMetadata.isPlayable)
        assertEquals(listOf("Entspannen", "Konzentrieren"), children("[moodID]").map { it.mediaMetadata.title.toString() })
        // A parent that the tree does not hold is an error, not an empty list.
        assertEquals(LibraryResult.RESULT_ERROR_BAD_VALUE, await(browser.getChildren("[nothing]", 0, 100, null)).resultCode)
    }

    /**
     * "Play BellaRex Jazz" to the car's assistant: the search finds the station, and its tree: id
     * plays the station's stream, with the listener's id and, as the listener is not premium, the
     * ad parameters.
     */
    @Test
    fun voiceSearchFindsAStationThatPlaysWithAdParameters() {
        val station = await(browser.getSearchResult("play BellaRex Jazz", 0, 10, null)).value!!.single()
        assertEquals("tree:102", station.mediaId)
        val uri = play(station)
        assertEquals(server.baseUrl + "/stream/jazz.mp3", uri.buildUpon().clearQuery().build().toString())
        assertTrue(uri.toString(), uri.getQueryParameter("metaid")!!.isNotEmpty())
        assertTrue(uri.toString(), uri.getQueryParameter("listenerid")!!.isNotEmpty())
        assertEquals("android", uri.getQueryParameter("aw_0_1st.platform"))
    }

    /** A premium listener's station plays without the ad parameters (the listener id still goes along). */
    @Test
    fun premiumListenerPlaysWithoutAdParameters() = runBlocking {
        val graph = (RuntimeEnvironment.getApplication() as BellaRexApp).generatedComponent() as AppComponent2
        val session = graph.createSession()
        session.register("premium@example.de", "Geheim123!", newsletter = false).getOrThrow()
        server.setSubscription("premium@example.de", buildJsonObject { put("title", "Premium"); put("type", "premium"); put("source", "web") })
        session.login("premium@example.de", "Geheim123!").getOrThrow()
        val station = await(browser.getSearchResult("BellaRex Klassik", 0, 10, null)).value!!.single()
        val uri = play(station)
        assertEquals(server.baseUrl + "/stream/klassik.mp3", uri.buildUpon().clearQuery().build().toString())
        assertTrue(uri.toString(), uri.getQueryParameter("metaid")!!.isNotEmpty())
        assertEquals(uri.toString(), null, uri.getQueryParameter("listenerid"))
    }
}
