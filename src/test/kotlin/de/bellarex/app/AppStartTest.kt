package de.bellarex.app

import host.findText
import host.waitFor
import host.bindMediaSessionService
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import de.bellarex.app.audio.BellaRexMediaSessionService
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.ContextHolder
import de.bellarex.app.start.EntryActivity
import host.AppHost
import java.io.File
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


    private fun tap(text: String) = waitFor("\"$text\"") {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { findText(it, text) }
    }.performClick()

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
            val root = main.window.decorView
            waitFor("home sections") { root.findViewById<RecyclerView>(2131427541)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
            val onScreen = texts(root)
            println(onScreen.joinToString("\n"))
            assertTrue(onScreen.toString(), "Stimmungen" in onScreen)
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(android.graphics.Canvas(bitmap))
            File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } finally {
            server.stop()
        }
    }
}
