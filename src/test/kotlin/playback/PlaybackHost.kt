package playback

import android.app.Application
import host.bindMediaSessionService
import host.findText
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.media.audiofx.AudioEffect
import android.media.audiofx.Equalizer
import app.equalizer2.AndroidEqualizerControl
import connection.ConnectionWatcher
import org.robolectric.android.controller.ActivityController
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.common.ForwardingPlayer
import app.config.ContextHolder
import cast.CastSwitchingPlayer
import app.listener.MediaSessionController
import app.main.AppComponent2
import app.player3.MediaPlaylistController
import de.bellarex.app.BellaRexApp
import de.bellarex.app.MainActivity
import de.bellarex.app.audio.BellaRexMediaSessionService
import de.bellarex.app.start.EntryActivity
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendServer

/** The host's part for the playback tests, as AppStartTest does it: server, bound service, start to home. */
class PlaybackHost(beforeService: PlaybackHost.() -> Unit = {}) {
    val server: BackendServer = BackendServer(File("stubs/server/data"), Files.createTempDirectory("state").toFile()).start()
    val app: Application = RuntimeEnvironment.getApplication().apply {
        getSharedPreferences(ContextHolder.PREFS_NAME, 0).edit().putString(ContextHolder.KEY_BASE_URL, server.baseUrl).commit()
    }
    val graph = (app as BellaRexApp).generatedComponent() as AppComponent2
    val service: ServiceController<BellaRexMediaSessionService> = Robolectric.buildService(BellaRexMediaSessionService::class.java)

    init {
        bindMediaSessionService(app, service)
        beforeService()
        service.create()
    }

    /** The player that the service's session plays through. */
    val player get() = service.get().mediaSession!!.player

    /** The URI that the service's player plays, once it is one of this test's server. */
    fun playing(): Uri? = player.currentMediaItem?.localConfiguration?.uri?.takeIf { it.toString().startsWith(server.baseUrl) }

    /** The audio session of the ExoPlayer inside the service's player chain. */
    fun playerAudioSession(): Int {
        val inner = generateSequence(player) { (it as? ForwardingPlayer)?.wrappedPlayer }.last() as CastSwitchingPlayer
        return inner.localPlayer.playerRef.audioSessionId
    }

    /**
     * The platform equalizers report a device's level range (+-15 dB, in millibels) and [levels] as
     * their bands' levels: Robolectric's own answers 0..0 (AudioEffect's hidden parameter setter
     * is what its shadow stores).
     */
    fun platformEqualizers(levels: List<Short>) = listOfNotNull(
        (ConnectionWatcher::class.java.getDeclaredField("control").apply { isAccessible = true }
            .get((graph.playerManager.get() as MediaSessionController).notifier) as? AndroidEqualizerControl)?.primary,
    ).onEach { eq ->
        AudioEffect::class.java.getMethod("setParameter", IntArray::class.java, ShortArray::class.java)
            .invoke(eq, intArrayOf(Equalizer.PARAM_LEVEL_RANGE), shortArrayOf(-1500, 1500))
        levels.forEachIndexed { band, level -> eq.setBandLevel(band.toShort(), level) }
    }

    /** Draws [view] as a device's frame does (Robolectric's windows draw none): Compose lays out then what changed inside its Android views. */
    fun frame(view: View) = view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))

    fun <T : Any> waitFor(what: String, seconds: Int = 20, probe: () -> T?): T = host.waitFor(what, seconds, probe)

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The Compose nodes under [view] (merged, as a listener sees them). */
    fun composeNodes(view: View): List<SemanticsNode> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun nodeText(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }.orEmpty()

    /** Taps the Compose node under [view] whose text or description is [label]. */
    fun tapCompose(view: View, label: String) = waitFor("\"$label\" on ${composeNodes(view).map(::nodeText)}") {
        composeNodes(view).firstOrNull { n ->
            (nodeText(n) == label || n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true) &&
                n.config.getOrNull(SemanticsActions.OnClick) != null
        }
    }.config[SemanticsActions.OnClick].action!!.invoke()

    /** The first view that takes taps inside the first view that [match] picks. */
    fun tappable(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> clickable(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { tappable(view.getChildAt(it), match) }
        else -> null
    }

    private fun clickable(view: View): View? = when {
        view.hasOnClickListeners() -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { clickable(view.getChildAt(it)) }
        else -> null
    }

    /**
     * EntryActivity to MainActivity's home screen, with a listener's taps on the way (the
     * recommended update "Später" and the consent layer "Alle akzeptieren", where they show).
     */
    fun home(): MainActivity {
        val entry = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        val next = waitFor("MainActivity") {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { dialog ->
                (findText(dialog, "Später") ?: findText(dialog, "Alle akzeptieren"))?.performClick()
            }
            shadowOf(entry).nextStartedActivity
        }
        return Robolectric.buildActivity(MainActivity::class.java, next).also { mainScreen = it }.setup().visible().get()
    }

    /** A controller of the app's own (MediaSessionController) connected to the service. */
    fun controller(): MediaPlaylistController {
        var connected: MediaPlaylistController? = null
        (graph.playerManager.get() as MediaSessionController).whenConnected { connected = it }
        return waitFor("a connected controller") { connected }
    }

    /** A listener registers and signs in, as BackendApiTest does. */
    fun signIn() = runBlocking {
        val session = graph.createSession()
        val email = "hoerer${System.nanoTime()}@example.de"
        session.register(email, "Geheim123!", newsletter = false).getOrThrow()
        session.login(email, "Geheim123!").getOrThrow()
    }

    private var mainScreen: ActivityController<MainActivity>? = null

    fun stop() {
        // The main screen ends with its test, so that none of its collectors runs on in the next one.
        mainScreen?.pause()?.stop()?.destroy()
        service.destroy()
        server.stop()
    }
}
