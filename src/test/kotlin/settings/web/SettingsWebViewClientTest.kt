package settings.web

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The settings web pages open no link themselves: the dialer, the mail app or the browser does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsWebViewClientTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val webView = WebView(activity)

    private fun open(url: String): Intent {
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(SettingsWebViewClient.shouldOverrideUrlLoading(webView, request))
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun phoneLinksOpenTheDialer() {
        val intent = open("tel:+4930123456")
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel:+4930123456", intent.dataString)
    }

    @Test
    fun mailAndWebLinksOpenOutside() {
        assertEquals(Intent.ACTION_VIEW, open("mailto:support@example.org").action)
        val web = open("https://example.org/faq")
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("https://example.org/faq", web.dataString)
    }

    @Test
    fun loadingStateFollowsThePage() {
        SettingsWebViewClient.onPageStarted(webView, "https://example.org", null)
        assertTrue(SettingsWebViewClient.loadingStateFlow.value)
        SettingsWebViewClient.onPageFinished(webView, "https://example.org")
        assertFalse(SettingsWebViewClient.loadingStateFlow.value)
    }
}
