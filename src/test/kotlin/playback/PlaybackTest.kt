package playback

import android.view.View
import app.sections.SectionItemView
import app.media.AudioItem
import app.media.SingleTrackRequest
import app.media.source.AudioSourceType
import app.model2.AudioBitrate
import app.network.auth.ProfileRepository
import app.network.session.NetworkClient
import app.skip2.AppContext
import host.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The player's jobs through the app's own screens, the media session service and the stand-in server. */
@RunWith(AppHost::class)
class PlaybackTest {
    private var started: PlaybackHost? = null
    private val host: PlaybackHost get() = started ?: PlaybackHost().also { started = it }

    @After
    fun tearDown() { started?.stop() }

    /** Home, then a tap on the live row's first station (BellaRex Klassik), as a listener taps it. */
    private fun playFirstStation(): View {
        val root = host.home().window.decorView
        host.waitFor("live station") { host.tappable(root) { it is SectionItemView } }.performClick()
        host.waitFor("a stream on the service's player") { host.player.currentMediaItem?.localConfiguration }
        return root
    }

    @Test
    fun stationTapPlaysItsStreamOnTheService() {
        playFirstStation()
        val uri = host.player.currentMediaItem!!.localConfiguration!!.uri
        // A listener who is not premium hears the free stream with the ad parameters.
        assertEquals(host.server.baseUrl + "/stream/klassik.mp3", uri.buildUpon().clearQuery().build().toString())
        assertTrue(uri.toString(), uri.getQueryParameter("aggregator") == "select" && uri.getQueryParameter("metaid") != null)
        assertTrue(host.player.playWhenReady)
    }

    @Test
    fun miniPlayerPausesAndResumes() {
        val root = playFirstStation()
        val mini = host.waitFor("mini player") { root.findViewById<View>(2131427820)?.takeIf { it.visibility == View.VISIBLE } }
        val playPause = mini.findViewById<View>(2131427864)!!
        host.waitFor("the stream playing") { true.takeIf { host.player.isPlaying } }
        playPause.performClick()
        host.waitFor("pause") { true.takeIf { !host.player.playWhenReady } }
        playPause.performClick()
        host.waitFor("resume") { true.takeIf { host.player.playWhenReady } }
    }

    @Test
    fun skipIsRefusedWhenTheServersBudgetIsUsedUp() {
        started = PlaybackHost { signIn(); runBlocking { graph.settingsStore().setAudioQuality(AudioBitrate.BITRATE_320.value) } }
        // A station of songs (type:track): the service fetches its songs and their URLs at the chosen bitrate.
        host.controller().setPlaylist(SingleTrackRequest(AudioItem(201, "Sanfte Klassik", 21, null, null, null, ""), AudioSourceType.Track))
        val uri = host.waitFor("the station's songs on the service's player") { host.player.currentMediaItem?.localConfiguration?.uri }
        assertEquals(host.server.baseUrl + "/stream/song-5001-320.mp3", uri.toString())
        assertEquals(2, host.player.mediaItemCount)
        // The hour's budget is spent elsewhere (another device of the listener).
        val skips = AppContext(ProfileRepository(host.graph.authNetworkClient.get() as NetworkClient, host.graph.createContextHolder()))
        runBlocking { while (skips.loadSegment(0).isSuccess) Unit }
        host.player.seekToNext()
        repeat(20) { host.waitFor("idle") { true }; Thread.sleep(50) }
        assertEquals(0, host.player.currentMediaItemIndex)
    }
}
