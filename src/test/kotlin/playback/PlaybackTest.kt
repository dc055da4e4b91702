package playback

import host.findText
import android.content.Intent
import android.graphics.Rect
import android.view.MotionEvent
import android.net.Uri
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.platform.ViewRootForTest
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import com.bellarex.ffm.de.R
import app.time.TimeFormat
import com.google.android.material.slider.Slider
import app.favorites.FeedRepository
import app.ui.semantics.Success
import de.bellarex.payment.ui.paywall.PaymentFragment
import media.SortableMediaItem
import android.view.ViewGroup
import de.bellarex.player.view.equalizer.BandView
import de.bellarex.player.view.equalizer.EqualizerFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import de.bellarex.player.view.maxi.MaxiPlayerFragment
import app.sections.SectionItemView
import app.model2.AudioBitrate
import app.network.auth.ProfileRepository
import app.network.session.NetworkClient
import app.skip2.AppContext
import android.os.Looper
import app.listener.MediaSessionController
import host.AppHost
import java.time.Duration
import java.time.ZoneOffset
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The player's jobs through the app's own screens, the media session service and the stand-in server. */
@RunWith(AppHost::class)
class PlaybackTest {
    private var started: PlaybackHost? = null
    private val host: PlaybackHost get() = started ?: PlaybackHost().also { started = it }

    @After
    fun tearDown() { started?.stop() }

    private lateinit var main: FragmentActivity

    /** Every fragment of the main screen, nested ones too. */
    private fun fragments(): List<Fragment> =
        generateSequence(main.supportFragmentManager.fragments) { level -> level.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }.flatten().toList()

    /** Home, then a tap on the live row's first station (BellaRex Klassik), as a listener taps it. */
    private fun playFirstStation(): View {
        main = host.home()
        val root = main.window.decorView
        host.waitFor("live station") { host.tappable(root) { it is SectionItemView } }.performClick()
        host.waitFor("a stream on the service's player") { host.playing() }
        return root
    }

    /** Taps what shows [text] on the main screen: a text view through its nearest clickable parent (a tile's title may be hidden), else a Compose node. */
    private fun tap(text: String) {
        val root = main.window.decorView
        host.waitFor("\"$text\"") {
            idleFor(Duration.ofMillis(50))
            findText(root, text)?.let { generateSequence(it) { v -> v.parent as? View }.firstOrNull { v -> v.isClickable } }?.let { v -> { v.performClick() } }
                ?: composeClick(root, text)
        }.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A click on the Compose node under [view] that shows [text] (or its nearest parent that takes one); Compose lays out content that changed after the first layout when it draws, which Robolectric does not, so it is laid out first. */
    private fun composeClick(view: View, text: String): (() -> Unit)? = when (view) {
        is ViewRootForTest -> view.also { it.measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .firstOrNull { host.nodeText(it) == text }?.let { n -> generateSequence(n) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
            ?.let { n -> { n.config[SemanticsActions.OnClick].action!!.invoke() } }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeClick(view.getChildAt(it), text) }
        else -> null
    }

    /** Home > Stimmungen > Entspannen > a tap on the song list "Sanfte Klassik": the URL that the service's player plays. */
    private fun playSongList(): Uri {
        main = host.home()
        listOf("Stimmungen", "Entspannen", "Sanfte Klassik").forEach(::tap)
        return host.waitFor("the song list's songs on the service's player") { host.playing() }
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
    fun miniPlayerShowsWhatPlaysAndPausesAndResumes() {
        val root = playFirstStation()
        val mini = host.waitFor("mini player") { root.findViewById<View>(2131427820)?.takeIf { it.visibility == View.VISIBLE } }
        val playPause = mini.findViewById<ImageView>(2131427864)!!
        val title = mini.findViewById<TextView>(2131427867)!!
        val artist = mini.findViewById<TextView>(2131427857)!!
        host.waitFor("the stream playing") { true.takeIf { host.player.isPlaying } }
        // The song that the station's metadata stream names, with its artist, as the player reports it.
        host.waitFor("what plays on the mini player") {
            val playing = host.player.mediaMetadata
            true.takeIf { playing.artist != null && title.text.toString() == playing.title.toString() && artist.text.toString() == playing.artist.toString() }
        }
        // A live stream that plays offers to stop it; paused, it offers to play.
        host.waitFor("the stop button") { true.takeIf { shows(playPause, R.drawable.ic_status_connected) } }
        playPause.performClick()
        host.waitFor("pause") { true.takeIf { !host.player.playWhenReady } }
        host.waitFor("the play button") { true.takeIf { shows(playPause, R.drawable.ic_status_idle) } }
        playPause.performClick()
        host.waitFor("resume") { true.takeIf { host.player.playWhenReady } }
        host.waitFor("the stop button again") { true.takeIf { shows(playPause, R.drawable.ic_status_connected) } }
    }

    /** Whether [view] shows the drawable [id] (a drawable loaded again shares the first one's state). */
    private fun shows(view: ImageView, id: Int) = view.drawable?.constantState == main.getDrawable(id)?.constantState

    @Test
    fun liveStationShowsTheSongsItsMetadataStreamNamesOnTheMaxiPlayer() {
        host.server.metadataIntervalMillis = 1_000
        playFirstStation()
        val maxi = openMaxiPlayer()
        // content.json's metadata playlist "101" (BellaRex Klassik): its first song, then the next one.
        for (song in listOf("Eine kleine Nachtmusik", "Mondscheinsonate"))
            host.waitFor("\"$song\" on the maxi player") { host.composeNodes(maxi).firstOrNull { host.nodeText(it) == song } }
    }

    /** A tap on the mini player opens the maxi player (what plays is on the service's player). */
    private fun openMaxiPlayer(): View {
        val mini = host.waitFor("mini player") { main.window.decorView.findViewById<View>(2131427820)?.takeIf { it.visibility == View.VISIBLE } }
        // (A second tap within a second of the last one is dropped; the test clock starts near 0.)
        idleFor(Duration.ofSeconds(2))
        mini.performClick()
        return host.waitFor("the maxi player") { fragments().filterIsInstance<MaxiPlayerFragment>().firstOrNull()?.view }
    }

    @Test
    fun miniPlayerOpensTheMaxiPlayerWithWhatPlays() {
        playFirstStation()
        val maxi = openMaxiPlayer()
        val title = host.player.mediaMetadata.title.toString()
        host.waitFor("the title \"$title\" on the maxi player") { host.composeNodes(maxi).firstOrNull { host.nodeText(it) == title } }
    }

    /** The signed-in listener's favourites as the server keeps them. */
    private fun serverFavourites(): List<Int> = runBlocking {
        val favourites = FeedRepository(ProfileRepository(host.graph.authNetworkClient.get() as NetworkClient, host.graph.createContextHolder()))
        favourites.load()
        ((favourites.favorites.value as Success).data as List<*>).filterIsInstance<SortableMediaItem>().map { it.id }
    }

    @Test
    fun maxiPlayerAddsAndRemovesTheStationAsFavouriteAndSharesIt() {
        started = PlaybackHost { signIn() }
        playFirstStation()
        val maxi = openMaxiPlayer()
        host.tapCompose(maxi, "Zu Favoriten hinzufügen")
        host.waitFor("the station in the server's favourites") { true.takeIf { 101 in serverFavourites() } }
        // The list is loaded again after the add, so the entry now offers the removal.
        host.tapCompose(maxi, "Aus Favoriten entfernen")
        host.waitFor("the station off the server's favourites") { true.takeIf { 101 !in serverFavourites() } }
        host.tapCompose(maxi, "Teilen")
        val chooser = host.waitFor("the share chooser") { shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(host.server.baseUrl + "/share/101", send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(host.player.mediaMetadata.title, send.getCharSequenceExtra(Intent.EXTRA_TITLE))
    }

    @Test
    fun maxiPlayerEntriesOpenTheSleepTimerAndTheEqualizer() {
        playFirstStation()
        val maxi = openMaxiPlayer()
        // A listener who is not signed in has no favourites to add to.
        assertTrue(host.composeNodes(maxi).none { host.nodeText(it) == "Zu Favoriten hinzufügen" })
        host.tapCompose(maxi, "Sleeptimer")
        host.waitFor("the sleep timer's start") { host.composeNodes(maxi).firstOrNull { host.nodeText(it) == "Sleeptimer starten" } }
        // The equalizer panel takes the sleep timer's place, with the platform equalizer's bands.
        host.waitFor("the platform equalizers") { host.platformEqualizers(listOf(300, 0, -200, 0, 500)).takeIf { it.isNotEmpty() } }
        host.tapCompose(maxi, "Equalizer")
        host.waitFor("the band sliders") { bandViews(maxi).takeIf { it.size == 5 } }
        assertTrue(host.composeNodes(maxi).none { host.nodeText(it) == "Sleeptimer starten" })
    }

    @Test
    fun maxiPlayerSkipsSongsAndOpensThePaywallOnceTheBudgetIsUsedUp() {
        started = PlaybackHost {
            signIn()
            // Five of the hour's six skips are spent elsewhere (another device of the listener).
            val skips = AppContext(ProfileRepository(graph.authNetworkClient.get() as NetworkClient, graph.createContextHolder()))
            runBlocking { repeat(5) { skips.loadSegment(0).getOrThrow() } }
        }
        playSongList()
        host.waitFor("the stream playing") { true.takeIf { host.player.isPlaying } }
        val maxi = openMaxiPlayer()
        // A station's songs are skipped through the budget, not sought on the timeline.
        assertFalse(host.waitFor("the timeline") { maxi.findViewById<Slider>(2131428232) }.isEnabled)
        host.tapCompose(maxi, "Nächster Titel")
        host.waitFor("the next song") { true.takeIf { host.player.currentMediaItemIndex == 1 } }
        // The server's answer (no skip left) shows as the maxi player's snackbar.
        host.waitFor("the skips-left message") { findText(main.window.decorView, "Du hast keine Skips mehr übrig.") }
        // The last skip is used: the next tap offers the paywall instead of a skip.
        host.tapCompose(maxi, "Nächster Titel")
        host.waitFor("the paywall") { fragments().filterIsInstance<PaymentFragment>().firstOrNull() }
        assertEquals(1, host.player.currentMediaItemIndex)
    }

    @Test
    @Config(qualifiers = "h1400dp") // (home's album row lies below a phone's first screen)
    fun maxiPlayerTimelineShowsTheSongsPositionAndSeeksAnAlbumSong() {
        started = PlaybackHost { signIn() }
        // Home > the album tile > its first song.
        main = host.home()
        listOf("Die vier Jahreszeiten", "Der Frühling: Allegro").forEach(::tap)
        // The tapped song, then the album's others, each with its URL.
        host.waitFor("the album's songs on the service's player") {
            (0 until host.player.mediaItemCount).map { host.player.getMediaItemAt(it).localConfiguration?.uri?.path }
                .takeIf { it == listOf(6001, 6002, 6003).map { id -> "/stream/song-$id-128.mp3" } }
        }
        host.waitFor("the album song playing") { true.takeIf { host.player.isPlaying && host.player.duration > 0 } }
        val maxi = openMaxiPlayer()
        idleFor(Duration.ofSeconds(2))
        val slider = host.waitFor("the seekable timeline") { maxi.findViewById<Slider>(2131428232)?.takeIf { it.isEnabled } }
        val elapsed = maxi.findViewById<TextView>(2131428062)!!
        val duration = maxi.findViewById<TextView>(2131427619)!!
        // The elapsed time and the duration as TimeFormat gives them ("0:09" for the 9.9 s song).
        assertEquals(TimeFormat.format(host.player.duration / 1000), duration.text.toString())
        assertTrue(slider.value > 0f)
        assertEquals(TimeFormat.format(slider.value.toLong()), elapsed.text.toString())
        // A tap at four fifths of the slider: the service's player seeks to 8 s.
        val x = slider.width * 0.8f
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, slider.height / 2f, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, slider.height / 2f, 0))
        host.waitFor("the seek") { true.takeIf { host.player.currentPosition >= 7000 } }
    }

    @Test
    fun skipIsRefusedWhenTheServersBudgetIsUsedUp() {
        started = PlaybackHost { signIn(); runBlocking { graph.settingsStore().setAudioQuality(AudioBitrate.BITRATE_320.value) } }
        // The song list plays as a station of songs: the service fetches its songs and their URLs at the chosen bitrate.
        assertEquals(host.server.baseUrl + "/stream/song-5001-320.mp3", playSongList().toString())
        assertEquals(2, host.player.mediaItemCount)
        val maxi = openMaxiPlayer()
        // The hour's budget is spent elsewhere (another device of the listener): the server refuses the maxi player's skip.
        val skips = AppContext(ProfileRepository(host.graph.authNetworkClient.get() as NetworkClient, host.graph.createContextHolder()))
        runBlocking { while (skips.loadSegment(0).isSuccess) Unit }
        host.tapCompose(maxi, "Nächster Titel")
        repeat(20) { host.waitFor("idle") { true }; Thread.sleep(50) }
        assertEquals(0, host.player.currentMediaItemIndex)
    }

    @Test
    fun sleepTimerPausesPlaybackAndACancelledOneDoesNot() {
        playFirstStation()
        val maxi = openMaxiPlayer()
        host.tapCompose(maxi, "Sleeptimer")
        // The panel's start with 0 hours and 1 minute picked (typed into the minute picker).
        fun startInAMinute() {
            val minutes = host.waitFor("the minute picker") { pickers(maxi).getOrNull(1) }
            val input = (0 until minutes.childCount).map(minutes::getChildAt).filterIsInstance<EditText>().single()
            input.requestFocus()
            input.setText("01")
            input.clearFocus()
            host.tapCompose(maxi, "Sleeptimer starten")
        }
        startInAMinute()
        idleFor(Duration.ofSeconds(30))
        // Cancelled half-way through (the panel's stop button): playback goes on past the minute.
        host.tapCompose(maxi, "Sleeptimer")
        host.tapCompose(maxi, "Sleeptimer beenden")
        idleFor(Duration.ofSeconds(60))
        assertTrue(host.player.playWhenReady)
        // Started again, it pauses playback when the minute is up.
        startInAMinute()
        idleFor(Duration.ofSeconds(61))
        host.waitFor("pause") { true.takeIf { !host.player.playWhenReady } }
    }

    private fun pickers(view: View): List<NumberPicker> = when (view) {
        is NumberPicker -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { pickers(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun idleFor(time: Duration) = shadowOf(Looper.getMainLooper()).idleFor(time)

    @Test
    fun equalizerPresetReachesThePlatformEqualizerOfThePlayersAudioSession() {
        playFirstStation()
        host.waitFor("the platform equalizers") { host.platformEqualizers(listOf(300, 0, -200, 0, 500)).takeIf { it.isNotEmpty() } }
        val maxi = openMaxiPlayer()
        host.tapCompose(maxi, "Equalizer")
        val graph = host.graph
        val playerManager = graph.playerManager.get() as MediaSessionController
        // The five band sliders stand side by side (upright, none over another), each over its band name.
        val sliders = host.waitFor("the band sliders and names") {
            bandViews(maxi).takeIf { it.size == 5 && it.all { slider -> slider.width > 0 } && maxi.findViewById<ViewGroup>(R.id.band_names)?.childCount == 5 }
        }
        val bounds = sliders.map { slider -> Rect().also { slider.getHitRect(it) } }
        assertTrue(bounds.toString(), bounds.zipWithNext().all { (left, right) -> left.right <= right.left && left.height() > left.width() })
        // The presets by name (the list starts at the selected one); a tap on one that shapes the sound, as a listener chooses it.
        val (preset, chip) = host.waitFor("the presets") {
            host.frame(maxi)
            graph.settingsStore().presets.filter { it.bands.values.any { gain -> gain != 0f } }.firstNotNullOfOrNull { preset -> findText(maxi, main.getString(preset.nameRes))?.let { preset to it } }
        }
        chip.performClick()
        // The platform equalizer sits on the audio session that the service's player plays on.
        assertEquals(playerManager.audioIdHolder.primaryAudioSessionId, host.playerAudioSession())
        assertTrue(playerManager.notifier.isSupported())
        // The bands are applied 200 ms apart.
        repeat(preset.bands.size) { idleFor(Duration.ofMillis(250)) }
        host.waitFor("the preset's bands") {
            // (Robolectric's shadow answers a band read before its first write with a wrong size.)
            runCatching { preset.bands.all { (band, gain) -> playerManager.notifier.gainOf(band) == gain.coerceIn(-15f, 15f) * 100 } }.getOrNull()?.takeIf { it }
        }
        // The choice is kept in the settings store.
        host.waitFor("the preset saved") { true.takeIf { runBlocking { graph.settingsStore().keyFlow7.first().id } == preset.id } }
    }

    @Test
    fun equalizerScreenShowsThePlatformEqualizersBands() {
        playFirstStation()
        host.waitFor("the platform equalizers") { host.platformEqualizers(listOf(300, 0, -200, 0, 500)).takeIf { it.isNotEmpty() } }
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, EqualizerFragment()).commitNow()
        val screen = fragments().filterIsInstance<EqualizerFragment>().single().requireView()
        val sliders = host.waitFor("the band sliders") { bandViews(screen).takeIf { it.size == 5 } }
        assertEquals(listOf(300f, 0f, -200f, 0f, 500f), sliders.map { it.value })
        assertTrue(sliders.all { it.valueFrom == -1500f && it.valueTo == 1500f })
    }

    private fun bandViews(view: View): List<BandView> = when (view) {
        is BandView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { bandViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun hourlyNewsIsInsertedAtTheTopOfTheHour() {
        val zone = TimeZone.getDefault()
        try {
            // The listener's clock reads 12:05, inside the hour rule (minutes 55 to 10, 6 to 18 o'clock).
            val now = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            // The offset lies between -12 and +12 hours: a zone id such as "GMT+19:31" is no valid offset.
            val offset = ((12 * 60 + 5) - (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) + 36 * 60) % (24 * 60) - 12 * 60
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(offset * 60)))
            started = PlaybackHost { signIn(); runBlocking { graph.settingsStore().storeEnable(true) } }
            // The app has run for more than the half hour that lies between two news.
            idleFor(Duration.ofMinutes(31))
            playSongList()
            val news = host.waitFor("the news on the service's player") { host.player.currentMediaItem?.takeIf { it.localConfiguration?.uri?.path == "/stream/news.mp3" } }
            assertEquals(host.server.baseUrl + "/stream/news.mp3", news.localConfiguration!!.uri.toString())
            assertEquals("Nachrichten", news.mediaMetadata.title.toString())
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
