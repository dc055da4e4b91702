package de.bellarex.app.push

import android.app.Activity
import host.bindMediaSessionService
import android.content.Intent
import android.net.Uri
import de.bellarex.app.audio.BellaRexMediaSessionService
import androidx.fragment.app.Fragment
import app.ui.semantics.Success
import de.bellarex.home.ui.sectiondetails.SectionDetailFragment
import media.Category
import app.config.ContextHolder
import app.main.AppComponent2
import app.review.ReviewGate
import app.review.ReviewLauncher
import app.settings.UserSettings
import app.startup.StartupDependencies
import auth.Quality
import com.adjust.sdk.Adjust
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.RemoteMessage
import com.telnotec.sdk.TelnoTec
import de.bellarex.app.BellaRexApp
import de.bellarex.app.MainActivity
import de.bellarex.app.start.EntryActivity
import host.AppHost
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import startup.StartupInitCoroutine
import stubs.server.BackendServer
import host.findText
import host.waitFor

private fun tap(text: String) = waitFor("\"$text\"") {
    ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { findText(it, text) }
}.performClick()

private fun message(vararg data: Pair<String, String>) =
    RemoteMessage.Builder("sender@fcm.googleapis.com").apply { data.forEach { addData(it.first, it.second) } }.build()

/** What TelnoTec does when the listener taps the notification: the app's delegate opens it. */
private fun openNotification(): Intent? {
    TelnoTec.getDelegate().onNotificationOpened(JSONObject(), 0)
    return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}

/** Push messages through the app's FirebaseMessagingService and TelnoTec's deep-link delegate. */
@RunWith(AppHost::class)
class PushMessagesTest {

    @Test
    fun tokenAndDataMessagesThroughTheMessagingService() {
        val service = Robolectric.buildService(WrapperMessagingService::class.java).create().get()
        service.onNewToken("token-1")
        assertEquals("token-1", Adjust.getPushToken())
        assertEquals("token-1", TelnoTec.getPushToken())

        // Adjust's uninstall check and a message without data stop in the app's service.
        service.onMessageReceived(message("adjust_purpose" to "uninstall detection", "url" to "bellarex://category?category-id=3"))
        service.onMessageReceived(message())
        assertNull(openNotification())

        // A data message goes on to TelnoTec; its link opens in EntryActivity once tapped.
        service.onMessageReceived(message("url" to "bellarex://category?category-id=3"))
        val open = openNotification()!!
        assertEquals(EntryActivity::class.java.name, open.component?.className)
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(Uri.parse("bellarex://category?category-id=3"), open.data)
        assertTrue(open.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

}

/** A notification's link opens its screen through EntryActivity (a start of its own). */
@RunWith(AppHost::class)
class NotificationDeepLinkTest {

    private fun sectionDetail(fragments: List<Fragment>): SectionDetailFragment? =
        fragments.filterIsInstance<SectionDetailFragment>().firstOrNull()
            ?: fragments.firstNotNullOfOrNull { sectionDetail(it.childFragmentManager.fragments) }

    @Test
    fun notificationLinkOpensItsScreenThroughEntryActivity() {
        val app = RuntimeEnvironment.getApplication()
        val server = BackendServer(File("stubs/server/data"), Files.createTempDirectory("state").toFile()).start()
        try {
            app.getSharedPreferences(ContextHolder.PREFS_NAME, 0).edit().putString(ContextHolder.KEY_BASE_URL, server.baseUrl).commit()
            // The host's part for the player: the media session service runs and serves its binder.
            val service = Robolectric.buildService(BellaRexMediaSessionService::class.java)
            bindMediaSessionService(app, service)
            service.create()
            // The listener chose the region on an earlier start.
            runBlocking { ((app as BellaRexApp).generatedComponent() as AppComponent2).settingsStore().setRegion(Quality.GERMANY.value) }
            Robolectric.buildService(WrapperMessagingService::class.java).create().get()
                .onMessageReceived(message("url" to "bellarex://category?category-id=3"))
            val entry = Robolectric.buildActivity(EntryActivity::class.java, openNotification()).setup().get()
            tap("Später")
            tap("Alle akzeptieren")
            val next = waitFor("MainActivity") { shadowOf(entry).nextStartedActivity }
            val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
            // The link's category opens in the home tab's section detail screen, loaded by the id.
            val screen = waitFor("the category's screen", 60) { sectionDetail(main.supportFragmentManager.fragments)?.takeIf { it.isResumed } }
            assertEquals("3", screen.arguments?.getString("section_id"))
            assertEquals("Alben", screen.arguments?.getString("section_title"))
            val loaded = waitFor("the category's content", 60) { screen.sectionDetailViewModel.uiState.value.content as? Success }
            assertEquals("Alben", (loaded.data as Category).title)
        } finally {
            server.stop()
        }
    }

}

/** The in-app review after the session count that the app sets (each start counts one). */
@RunWith(AppHost::class)
class ReviewSessionTest {

    private val app = RuntimeEnvironment.getApplication()
    private val graph = (app as BellaRexApp).generatedComponent() as AppComponent2

    /** Play's own fake review manager, counting how often the app asks for the review. */
    private class CountingReviewManager(activity: Activity) : FakeReviewManager(activity) {
        var asked = 0
        override fun requestReviewFlow(): Task<ReviewInfo> = super.requestReviewFlow().also { asked++ }
    }

    @Test
    fun reviewIsAskedOnTheSessionThatReachesTheCountAndOnlyOnce() {
        val settings = graph.userSettings.get() as UserSettings
        val gate = graph.reviewGate.get() as ReviewGate
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = CountingReviewManager(activity)
        // The Play Store is outside the app: the review manager that the gate made is Play's fake.
        ReviewGate::class.java.getDeclaredField("reviewManager\$delegate").apply { isAccessible = true }.set(gate, lazyOf<ReviewManager>(manager))
        val newSession = { runBlocking { StartupInitCoroutine(graph.startupDependencies.get() as StartupDependencies, app).invoke(this) } }
        val playStarted = {
            val launch = CoroutineScope(Dispatchers.Default).async { ReviewLauncher(gate, activity).launch() }
            waitFor("the review check") { launch.takeIf { it.isCompleted } }
            runBlocking { launch.await() }
        }

        // This start is the first session.
        waitFor("the first session") { runBlocking { settings.getSessions() }.takeIf { it == 1 } }
        playStarted()
        newSession()
        playStarted()
        assertEquals(0, manager.asked)
        assertFalse(runBlocking { settings.getInAppReviewFlag() })

        newSession()
        playStarted()
        assertEquals(1, manager.asked)
        assertTrue(runBlocking { settings.getInAppReviewFlag() })

        newSession()
        playStarted()
        assertEquals(1, manager.asked)
    }
}
