/*
 * Runs sign-in, token refresh, registration, the region's catalogue, favourites, the song URL's
 * quality and the version check against BackendServer, through objects taken from the app's real
 * graph. Property initializers run in order, so the server is started and its base URL committed
 * to the preferences before any graph object is requested.
 */
package app.network

import android.app.Application
import app.config.ContextHolder
import app.main.AppComponent2
import app.model2.AudioBitrate
import app.network.auth.ProfileRepository
import app.network.session.NetworkClient
import app.startup.checkVersion
import app.ui.semantics.Success
import auth.Quality
import de.bellarex.app.BellaRexApp
import host.AppHost
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import media.DataSection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import stubs.server.BackendServer
import version.NeedsUpdate
import version.VersionComparator

/** The data layer against the backend stand-in, through the app's own DI graph. */
@RunWith(AppHost::class)
class BackendApiTest {

    /**
     * Each test instance gets its own server with a fresh temporary state directory.
     */
    private val server = BackendServer(File("stubs/server/data"), Files.createTempDirectory("state").toFile()).start()
    private val app: Application = RuntimeEnvironment.getApplication().apply {
        getSharedPreferences(ContextHolder.PREFS_NAME, 0).edit().putString(ContextHolder.KEY_BASE_URL, server.baseUrl).commit()
    }
    private val graph = (app as BellaRexApp).generatedComponent() as AppComponent2
    private val userSettings = graph.internalStore()
    private val prefs = graph.settingsStore()
    private val session = graph.createSession()
    private val consent = graph.createPlaybackSettings()
    private val api = ProfileRepository(graph.authNetworkClient.get() as NetworkClient, graph.createContextHolder())
    private val content = AppComponent2.createContentRepository(graph)

    /**
     * Clears the stored user data and stops the server after each test, so a signed-in listener
     * does not carry into the next test.
     */
    @After
    fun tearDown() = runBlocking { userSettings.clearUserData(); server.stop() }

    /**
     * The nanoTime default gives each call an unused address, since registering a taken mail
     * fails. It clears the user data, then registers, then logs in, and returns the login result
     * that tests read for the token and the profile.
     */
    private fun signedIn(email: String = "hoerer${System.nanoTime()}@example.de") = runBlocking {
        userSettings.clearUserData()
        session.register(email, "Geheim123!", newsletter = false).getOrThrow()
        session.login(email, "Geheim123!").getOrThrow()
    }

    @Test
    fun loginThenProfile() = runBlocking {
        val user = signedIn("anna@example.de")
        assertTrue(userSettings.isLoggedIn())
        assertEquals("anna@example.de", user.userProfile.email)
        assertEquals("anna@example.de", userSettings.getUserMail())
        assertTrue(api.fetchSchedule().isSuccess)
        // The same mail with a wrong password must fail.
        assertTrue(session.login("anna@example.de", "falsch").isFailure)
    }

    @Test
    fun expiredTokenIsRefreshed() = runBlocking {
        // With a 1 s lifetime and a 1.5 s sleep, the token has expired before fetchSchedule. A
        // success and a different token in tokenFlow show that the client refreshed it.
        server.tokenLifetimeSeconds = 1
        val first = signedIn()
        Thread.sleep(1500)
        assertTrue(api.fetchSchedule().isSuccess)
        assertNotEquals(first.token, consent.tokenFlow.first().token)
    }

    @Test
    fun registerWithTakenEmailFails() = runBlocking {
        assertTrue(session.register("ben@example.de", "Geheim123!", true).isSuccess)
        // The second registration reuses the mail with another password and newsletter choice, and
        // fails.
        assertTrue(session.register("ben@example.de", "Anders123!", false).isFailure)
    }

    @Test
    fun catalogueFollowsTheRegion() = runBlocking {
        userSettings.clearUserData()
        suspend fun stations(region: Quality): List<Int> {
            prefs.setRegion(region.value)
            // loadItems emits several results; the last Success holds the list of sections.
            val sections = content.loadItems(null).toList().filterIsInstance<Success>().last().data as List<*>
            return sections.filterIsInstance<DataSection<*>>().first { it.sectionSlug == "live-sender" }
                .data.map { (it as media.BaseMediaItem).id }
        }
        assertEquals(listOf(101, 102, 103), stations(Quality.GERMANY))
        // Switching the region to Austria adds station 104 to the "live-sender" section.
        assertEquals(listOf(101, 102, 103, 104), stations(Quality.AUSTRIA))
    }

    @Test
    fun favouritesAddListRemove() = runBlocking {
        signedIn()
        // The returned favourites go from [102] after fetchItem(102) to empty after
        // fetchTrack(102). The list and playlist calls in between see 102.
        assertEquals(listOf(102), api.fetchItem(102).getOrThrow().favourites.map { it.id })
        assertEquals(listOf(102), api.fetchFavorites().getOrThrow().favourites.map { it.id })
        assertEquals(listOf(102), api.fetchPlaylists().getOrThrow().map { (it as media.BaseMediaItem).id })
        assertEquals(emptyList<Int>(), api.fetchTrack(102).getOrThrow().favourites.map { it.id })
        // An unknown station id such as 999 fails.
        assertTrue(api.fetchItem(999).isFailure)
    }

    @Test
    fun songUrlFollowsTheAudioQuality() = runBlocking {
        signedIn()
        prefs.setAudioQuality(AudioBitrate.BITRATE_320.value)
        // The media service's session asks the private API, on the signed-in client.
        val onDemand = graph.createOnDemandSession()
        // The two URLs differ (-320, then -128) on the same session, so the quality setting is
        // read per request.
        assertTrue(onDemand.getSongUrl(7).getOrThrow().url.endsWith("/song-7-320.mp3"))
        prefs.setAudioQuality(AudioBitrate.BITRATE_128.value)
        assertTrue(onDemand.getSongUrl(7).getOrThrow().url.endsWith("/song-7-128.mp3"))
    }

    @Test
    fun versionCheckAsksForTheRecommendedUpdate() = runBlocking {
        val comparator = graph.versionComparator.get() as VersionComparator
        assertEquals("Update empfohlen", ((checkVersion(comparator) as NeedsUpdate).updateData.title))
    }
}
