/*
 * Starts the app under the host runner against a local stub backend and follows consent from the
 * first start to the analytics SDKs. ConsentStartTest goes through EntryActivity's dialogs, then
 * checks the saved per-service preferences and the SDK consent state, both before and after
 * accepting. AnalyticsTrackingTest takes the consent helper and tracker from the app's generated
 * component and saves decisions directly through saveConsents. It then reads what each sink logged
 * under the ShadowLog tags "FA" and "TelnoTec". A decision has to be saved before events are
 * tracked, because the assertions depend on the consent in force at the time.
 */
package consent

import host.findText
import host.waitFor
import android.content.Context
import analytics.LoginEvent
import analytics.LogoutEvent
import analytics.events.ChannelStartEvent
import analytics.events.TelnoTecLoginEvent
import app.config.ContextHolder
import app.main.AppComponent2
import com.usercentrics.sdk.UsercentricsServiceConsent
import consent.callbacks.UsercentricsHelper
import de.bellarex.app.BellaRexApp
import org.robolectric.shadows.ShadowLog
import tracking.AnalyticsEventBase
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

    /**
     * A new server with a fresh state directory starts with each test instance, and tearDown stops
     * it.
     */
    private val server = BackendServer(File("stubs/server/data"), Files.createTempDirectory("state").toFile()).start()
    private val app = RuntimeEnvironment.getApplication().apply {
        // commit() writes the base URL synchronously, before any activity reads it, so the app
        // talks to this server.
        getSharedPreferences(ContextHolder.PREFS_NAME, 0).edit().putString(ContextHolder.KEY_BASE_URL, server.baseUrl).commit()
    }

    @After
    fun tearDown() = server.stop()



    /**
     * The probe gives null until the latest dialog is showing and contains a view with the text,
     * so the wait lasts until that dialog appears.
     */
    private fun dialogButton(text: String) = waitFor("\"$text\"") {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { findText(it, text) }
    }

    @Test
    fun freshInstallShowsTheConsentLayerAndTheDecisionReachesAnalyticsAndPush() {
        // The consent layer stores its decisions in this file, and the file stays empty until a
        // decision is made.
        val consents = app.getSharedPreferences("ConsentPreferences", Context.MODE_PRIVATE)
        val entry = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        // The update dialog is dismissed first; the consent dialog shows only after it.
        dialogButton("Später").performClick()
        val accept = dialogButton("Alle akzeptieren")
        // Nothing decided yet: the start applied the stored (absent) consent, so analytics is off.
        waitFor("analytics consent applied") { consents.takeIf { !FirebaseAnalytics.getInstance(app).isAnalyticsCollectionEnabled } }
        assertFalse(TelnoTec.hasUserConsent())
        // Showing the layer writes no decision yet.
        assertTrue(consents.all.isEmpty())

        accept.performClick()
        // The accept leads the start on to MainActivity, and that launch is checked when it is
        // seen.
        waitFor("MainActivity") { shadowOf(entry).nextStartedActivity }?.let { assertEquals(MainActivity::class.java.name, it.component?.className) }
        // One saved decision per service, and the stores handed it to their SDKs.
        assertEquals(17, consents.all.size)
        // These are the two service ids that AnalyticsTrackingTest's decide saves.
        assertTrue(consents.getBoolean("consent_pref_key_HkocEodjb7", false))
        assertTrue(consents.getBoolean("consent_pref_key_-YISECXf9dcKSB", false))
        assertTrue(FirebaseAnalytics.getInstance(app).isAnalyticsCollectionEnabled)
        assertTrue(TelnoTec.hasUserConsent())
    }
}

/**
 * The app's tracker (Firebase and TelnoTec sinks) under the consent that the consent stores apply:
 * Firebase gets the named events and screen views, TelnoTec its events and user id.
 */
@RunWith(AppHost::class)
class AnalyticsTrackingTest {

    private val graph = (RuntimeEnvironment.getApplication() as BellaRexApp).generatedComponent() as AppComponent2
    private val consent = graph.consentManager.get() as UsercentricsHelper
    private val tracker = graph.appTracking.get() as AnalyticsEventBase

    /**
     * Saves the same decision for both service ids, with an empty completion callback.
     */
    private fun decide(granted: Boolean) = consent.saveConsents(
        listOf(UsercentricsServiceConsent("HkocEodjb7", granted), UsercentricsServiceConsent("-YISECXf9dcKSB", granted))
    ) {}

    /**
     * Only the message texts are kept, and the assertions below match them by prefix.
     */
    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun eventsReachTheirSinksOnlyWithConsent() {
        val channel = ChannelStartEvent("Klassik", "101", "1", "cover.png", "link")
        // With both services denied, neither sink logs the login or the channel start.
        decide(false)
        tracker.track(LoginEvent.instance)
        tracker.track(channel)
        assertTrue(logged("FA").none { it.startsWith("event login") })
        assertTrue(logged("TelnoTec").none { it.startsWith("event channel_start") })

        decide(true)
        // The screen view reaches Firebase as screen_view, with the name and class as parameters.
        tracker.trackScreen("HomeFragment", "home")
        tracker.track(LoginEvent.instance)
        tracker.track(channel)
        // The TelnoTec login event sets the SDK's user id, and the logout below resets it to null.
        tracker.track(TelnoTecLoginEvent("user-7"))
        assertEquals("user-7", TelnoTec.getUserId())
        tracker.track(LogoutEvent.instance)
        assertEquals(null, TelnoTec.getUserId())
        // Named events go to Firebase, TelnoTec's events to TelnoTec only.
        val firebase = logged("FA")
        assertTrue(firebase.toString(), firebase.any { it.startsWith("event screen_view") && "screen_name=home" in it && "screen_class=HomeFragment" in it })
        // The trailing space means only an event named exactly login matches, not longer names
        // that begin with it.
        assertTrue(firebase.any { it.startsWith("event login ") })
        assertTrue(firebase.any { it.startsWith("event logout ") })
        // Neither the channel start nor the TelnoTec login's id reaches Firebase.
        assertTrue(firebase.none { it.startsWith("event channel_start") || it.startsWith("event user-7") })
        val telnoTec = logged("TelnoTec")
        // The channel's id, the second argument of ChannelStartEvent, is logged as a JSON field.
        assertTrue(telnoTec.toString(), telnoTec.any { it.startsWith("event channel_start") && "\"channel_id\":\"101\"" in it })
        assertTrue(telnoTec.none { it.startsWith("event login") })
    }
}
