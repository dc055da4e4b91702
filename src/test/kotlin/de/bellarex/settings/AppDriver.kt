package de.bellarex.settings

import host.bindMediaSessionService
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.ContextHolder
import app.main.AppComponent2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import de.bellarex.app.BellaRexApp
import de.bellarex.app.MainActivity
import de.bellarex.app.R
import de.bellarex.app.audio.BellaRexMediaSessionService
import de.bellarex.app.start.EntryActivity
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.nio.file.Files
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendServer

/**
 * Drives the app as AppStartTest does (the backend stand-in, the media session service bound, the
 * start from EntryActivity to MainActivity's home screen), then as a listener taps: by the texts
 * on screen and through the app's own navigation.
 */
class AppDriver {
    val server: BackendServer = BackendServer(File("stubs/server/data"), Files.createTempDirectory("state").toFile()).start()
    val app: Application = RuntimeEnvironment.getApplication().apply {
        getSharedPreferences(ContextHolder.PREFS_NAME, 0).edit().putString(ContextHolder.KEY_BASE_URL, server.baseUrl).commit()
    }
    val graph get() = (app as BellaRexApp).generatedComponent() as AppComponent2
    lateinit var main: MainActivity
    private var mainScreen: org.robolectric.android.controller.ActivityController<MainActivity>? = null
    private var service: org.robolectric.android.controller.ServiceController<BellaRexMediaSessionService>? = null

    fun <T : Any> waitFor(what: String, probe: () -> T?): T = host.waitFor(what, probe = probe)

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE || view is android.widget.EditText -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The windows on screen, the top one first: dialogs over the activity. */
    fun roots(): List<View> = listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView) +
        listOf(main.window.decorView)

    /** Taps the text as a finger would: the nearest view that takes the click. */
    fun tap(text: String) {
        var view: View? = waitFor("\"$text\"") { roots().firstNotNullOfOrNull { find(it, text) } }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        checkNotNull(view) { "\"$text\" takes no click" }.performClick()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun onScreen(text: String) = waitFor("\"$text\" on screen") { roots().firstNotNullOfOrNull { find(it, text) } }

    /** The start to the home screen (AppStartTest): the update later, the consent accepted. */
    fun startToHome(): MainActivity {
        val firstStart = runBlocking { graph.settingsStore().keyFlow2.first() == null }
        service = Robolectric.buildService(BellaRexMediaSessionService::class.java)
        bindMediaSessionService(app, service!!)
        service!!.create()
        val entry = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        // The recommended update and the consent layer, as far as this process still shows them.
        val next = waitFor("MainActivity") {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { d ->
                (find(d, "Später") ?: find(d, "Alle akzeptieren"))?.performClick()
            }
            shadowOf(entry).nextStartedActivity
        }
        mainScreen = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible()
        main = mainScreen!!.get()
        // The first start's region picker closes with the listener's choice.
        if (firstStart) {
            val picker = waitFor("the region picker") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && find(it.window!!.decorView, "Deutschland") != null } }
            generateSequence(find(picker.window!!.decorView, "Deutschland")) { it.parent as? View }.first { it.isClickable }.performClick()
            waitFor("the region picker closed") { picker.takeUnless { it.isShowing } }
        }
        waitFor("home sections") { main.window.decorView.findViewById<RecyclerView>(2131427541)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        return main
    }

    /** The bottom navigation's "more" item, then the sheet's settings entry. */
    fun openSettings() {
        main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.selectedItemId = R.id.mainMenuMore
        idle()
        val sheet = waitFor("the more sheet") {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { findType<NavigationView>(it) }
        }
        sheet.menu.performIdentifierAction(R.id.settingsFragment, 0)
        idle()
        onScreen("Einstellungen")
    }

    inline fun <reified T : View> findType(view: View): T? = all(view).filterIsInstance<T>().firstOrNull()

    fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** The media session is one a process: the next test's start makes its own. */
    fun stop() {
        // The main screen ends with its test, so that none of its collectors runs on in the next one.
        runCatching { mainScreen?.pause()?.stop()?.destroy() }
        runCatching { service?.destroy() }
        server.stop()
    }
}

/** The fragment of type [T] that the activity shows, at any depth (dialogs and nav hosts too). */
inline fun <reified T : androidx.fragment.app.Fragment> AppDriver.fragment(): T = waitFor(T::class.java.simpleName) {
    fragments(main.supportFragmentManager).filterIsInstance<T>().lastOrNull { it.isResumed && it.view != null }
}

fun fragments(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
    fm.fragments.flatMap { f -> listOf(f) + (if (f.isAdded) fragments(f.childFragmentManager) else emptyList()) }
