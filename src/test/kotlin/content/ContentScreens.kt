package content

import android.app.Application
import host.bindMediaSessionService
import android.content.Intent
import android.os.Binder
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.media3.session.MediaSessionService
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.config.ContextHolder
import app.main.AppComponent2
import de.bellarex.app.BellaRexApp
import de.bellarex.app.MainActivity
import de.bellarex.app.audio.BellaRexMediaSessionService
import de.bellarex.app.start.EntryActivity
import java.io.File
import java.nio.file.Files
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendServer

/** The start as AppStartTest walks it (server, API setting, media session service, EntryActivity), for the content screens' tests. */
class ContentScreens {
    val server: BackendServer = BackendServer(File("stubs/server/data"), Files.createTempDirectory("state").toFile()).start()
    val app: Application = RuntimeEnvironment.getApplication().apply {
        getSharedPreferences(ContextHolder.PREFS_NAME, 0).edit().putString(ContextHolder.KEY_BASE_URL, server.baseUrl).commit()
    }
    val graph = (app as BellaRexApp).generatedComponent() as AppComponent2

    /** The media session service; its session is released at [stop], as the next test's service makes one again. */
    private val service = Robolectric.buildService(BellaRexMediaSessionService::class.java)

    init {
        val service = service
        bindMediaSessionService(app, service)
        service.create()
    }

    fun <T : Any> waitFor(what: String, probe: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            // The main looper's clock moves on with the wait, so that frames (Compose's too) run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            probe()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no $what within 20 s")
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /** Robolectric draws no frames, and Compose lays out content changed after the first layout
     * (a list's rows that come with loaded data) when it draws; so, as Compose's test rule does, it
     * is measured and laid out before its semantics are read. */
    private fun composeTexts(view: ViewRootForTest) = view.also { it.measureAndLayoutForTest() }
        .let { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .map { n -> n to n.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text } }

    /** The texts on screen, of views and of Compose content ([hidden]: with those of hidden views, as a tile's title). */
    fun texts(view: View, hidden: Boolean = false): List<String> = when {
        view.visibility != View.VISIBLE && !hidden -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewRootForTest -> composeTexts(view).map { it.second }.filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), hidden) }
        else -> emptyList()
    }

    /** A click on the view or Compose node with [text] (a tile's title may be hidden) (or its nearest clickable parent), or null. */
    fun find(view: View, text: String): (() -> Unit)? = when {
        view is TextView && view.text.toString() == text -> {
            var v: View? = view
            while (v != null && !v.isClickable) v = v.parent as? View
            v?.let { { it.performClick() } }
        }
        view is ViewRootForTest -> composeTexts(view).firstOrNull { it.second == text }?.first?.let { n ->
            var node: SemanticsNode? = n
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            node?.let { { it.config[SemanticsActions.OnClick].action!!.invoke() } }
        }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A long press on the Compose node with [text] (or its nearest parent that takes one). */
    fun longPress(root: View, text: String) {
        waitFor("\"$text\" to long-press") {
            composeRoots(root).firstNotNullOfOrNull { r -> composeTexts(r).firstOrNull { it.second == text }?.first }
                ?.let { n -> generateSequence(n) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnLongClick) != null } }
        }.config[SemanticsActions.OnLongClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps what shows [text] on screen. */
    fun tap(root: View, text: String) {
        waitFor("\"$text\"") { dialog()?.let { find(it, text) } ?: find(root, text) }.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The window of the dialog (a sheet, a confirmation) on top, if one shows. */
    fun dialog(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    /** The start to MainActivity, with the listener's taps on the update and consent dialogs where they show (once a process); [link] is the launch intent's data. */
    fun start(link: android.net.Uri? = null): Intent {
        val entry = Robolectric.buildActivity(EntryActivity::class.java, Intent(Intent.ACTION_VIEW, link).setClass(app, EntryActivity::class.java)).setup().get()
        return waitFor("MainActivity") {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { find(it, "Später") ?: find(it, "Alle akzeptieren") }?.invoke()
            shadowOf(entry).nextStartedActivity
        }
    }

    /** MainActivity from [intent] until the home screen shows the server's sections. */
    fun home(intent: Intent = start()): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).also { controller = it }.setup().visible().get()
        waitFor("home sections") { main.window.decorView.findViewById<RecyclerView>(2131427541)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        return main
    }

    /** The last [home]'s activity controller (to pause and resume it). */
    lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>

    /** The fragment on top of the home nav host (MainFragment's). */
    fun screen(activity: FragmentActivity): Fragment? {
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        val host = activity.resources.getIdentifier("main_nav_host", "id", activity.packageName)
        return activity.supportFragmentManager.fragments.flatMap { all(it) }.filterIsInstance<NavHostFragment>()
            .firstOrNull { it.id == host }?.childFragmentManager?.fragments?.lastOrNull()
    }

    /** Registers a listener on the server and signs the app in, as the login screen does. */
    fun signIn(email: String = "hoerer${System.nanoTime()}@example.de") = kotlinx.coroutines.runBlocking {
        val session = graph.createSession()
        session.register(email, "Geheim123!", newsletter = false).getOrThrow()
        session.login(email, "Geheim123!").getOrThrow()
    }

    fun stop() = kotlinx.coroutines.runBlocking { graph.internalStore().clearUserData(); service.destroy(); server.stop() }
}
