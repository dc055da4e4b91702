package playback

import android.view.View
import app.sections.SectionItemView
import host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The player's jobs through the app's own screens, the media session service and the stand-in server. */
@RunWith(AppHost::class)
class PlaybackTest {
    private val host = PlaybackHost()

    @After
    fun tearDown() = host.stop()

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
}
