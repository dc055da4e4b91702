package de.bellarex.app

import host.findText
import host.waitFor
import host.bindMediaSessionService
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import de.bellarex.app.audio.BellaRexMediaSessionService
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.config.ContextHolder
import coil.request.SuccessResult
import coil.util.CoilUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.bellarex.app.start.EntryActivity
import host.AppHost
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendServer

/**
 * The start command (README): the backend stand-in, then the app from its launcher activity to the
 * home screen; prints the texts on screen and writes target/start-screen.png.
 */
@RunWith(AppHost::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {


    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }


    /** Taps [text] (or its nearest clickable parent) in the dialog on top; gives that dialog. */
    private fun tap(text: String): Dialog {
        val dialog = waitFor("\"$text\"") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && findText(it.window!!.decorView, text) != null } }
        generateSequence(findText(dialog.window!!.decorView, text)) { it.parent as? View }.first { it.isClickable }.performClick()
        return dialog
    }

    /** The tiles' cover images under [view]. */
    private fun images(view: View): List<ImageView> = when {
        view is ImageView && view.id == R.id.content_image -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { images(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun startsToTheHomeScreen() {
        val server = BackendServer(File("stubs/server/data"), Files.createTempDirectory("state").toFile()).start()
        try {
            val app = RuntimeEnvironment.getApplication()
            app.getSharedPreferences(ContextHolder.PREFS_NAME, 0).edit().putString(ContextHolder.KEY_BASE_URL, server.baseUrl).commit()
            // The host's part for the player: the media session service runs and serves its binder.
            val service = Robolectric.buildService(BellaRexMediaSessionService::class.java)
            bindMediaSessionService(app, service)
            service.create()
            val entry = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
            // A phone (no sw600dp) keeps the splash in portrait, as MainActivity does.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, entry.requestedOrientation)
            // The listener's taps: the recommended update later, then the consent layer's accept.
            tap("Später")
            tap("Alle akzeptieren")
            val next = waitFor("MainActivity") { shadowOf(entry).nextStartedActivity }
            val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
            // The first start's region picker closes with the listener's choice.
            val picker = tap("Deutschland")
            waitFor("the region picker closed") { picker.takeUnless { it.isShowing } }
            val root = main.window.decorView
            waitFor("home sections") { root.findViewById<RecyclerView>(2131427541)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
            // The free mood tiles show their titles, and the server's art.
            waitFor("the mood tiles' art") { images(root).takeIf { it.isNotEmpty() && it.all { image -> image.isShown && CoilUtils.result(image) is SuccessResult } } }
            val onScreen = texts(root)
            println(onScreen.joinToString("\n"))
            assertTrue(onScreen.toString(), "Stimmungen" in onScreen && "Entspannen" in onScreen)
            // The toolbar shows its title once.
            assertEquals(onScreen.toString(), 1, onScreen.count { it == "BellaRex" })
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(android.graphics.Canvas(bitmap))
            File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // Each tab that the bottom navigation shows opens its screen, and the app stays.
            val tabs = root.requireViewById<BottomNavigationView>(R.id.main_bottom_navigation)
            for (tab in tabs.menu.children.toList()) {
                tabs.requireViewById<View>(tab.itemId).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
        } finally {
            server.stop()
        }
    }

    @Test
    fun startsWithTheServerUnreachableToTheErrorView() {
        val closedPort = ServerSocket(0).use { it.localPort }
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextHolder.PREFS_NAME, 0).edit()
            .putString(ContextHolder.KEY_BASE_URL, "http://127.0.0.1:$closedPort").commit()
        val entry = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        // A fresh install has no stored consent: the start shows its error instead of the progress.
        val error = waitFor("the error view") { entry.requireViewById<TextView>(R.id.status_text).takeIf { it.isShown } }
        assertEquals("Keine Verbindung. Bitte prüfe deine Internetverbindung.", error.text.toString())
        assertEquals(View.GONE, entry.requireViewById<View>(R.id.status_progress_indicator).visibility)
    }
}
