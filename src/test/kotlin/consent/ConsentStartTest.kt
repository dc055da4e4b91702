package consent

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config.ContextHolder
import com.google.firebase.analytics.FirebaseAnalytics
import com.telnotec.sdk.TelnoTec
import de.bellarex.app.MainActivity
import de.bellarex.app.start.EntryActivity
import host.AppHost
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendServer

/**
 * The consent layer on a fresh install: the app's start (EntryActivity, StartupViewModel,
 * UsercentricsHelper) shows it, and the decision is saved per service and applied by the consent
 * stores to Firebase Analytics and TelnoTec.
 */
@RunWith(AppHost::class)
class ConsentStartTest {

    private val server = BackendServer(File("stubs/server/data"), Files.createTempDirectory("state").toFile()).start()
    private val app = RuntimeEnvironment.getApplication().apply {
        getSharedPreferences(ContextHolder.PREFS_NAME, 0).edit().putString(ContextHolder.KEY_BASE_URL, server.baseUrl).commit()
    }

    @After
    fun tearDown() = server.stop()

    private fun <T : Any> waitFor(what: String, probe: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no $what within 20 s")
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun dialogButton(text: String) = waitFor("\"$text\"") {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { find(it, text) }
    }

    @Test
    fun freshInstallShowsTheConsentLayerAndTheDecisionReachesAnalyticsAndPush() {
        val consents = app.getSharedPreferences("ConsentPreferences", Context.MODE_PRIVATE)
        val entry = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        dialogButton("Später").performClick()
        val accept = dialogButton("Alle akzeptieren")
        // Nothing decided yet: the start applied the stored (absent) consent, so analytics is off.
        waitFor("analytics consent applied") { consents.takeIf { !FirebaseAnalytics.getInstance(app).isAnalyticsCollectionEnabled } }
        assertFalse(TelnoTec.hasUserConsent())
        assertTrue(consents.all.isEmpty())

        accept.performClick()
        waitFor("MainActivity") { shadowOf(entry).nextStartedActivity }?.let { assertEquals(MainActivity::class.java.name, it.component?.className) }
        // One saved decision per service, and the stores handed it to their SDKs.
        assertEquals(17, consents.all.size)
        assertTrue(consents.getBoolean("consent_pref_key_HkocEodjb7", false))
        assertTrue(consents.getBoolean("consent_pref_key_-YISECXf9dcKSB", false))
        assertTrue(FirebaseAnalytics.getInstance(app).isAnalyticsCollectionEnabled)
        assertTrue(TelnoTec.hasUserConsent())
    }
}
