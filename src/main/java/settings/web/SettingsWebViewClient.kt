package settings.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Tracks the page loading state and hands every navigation to an external app.
 */
object SettingsWebViewClient : WebViewClient() {

   /**
    * Starts as true so the indicator shows before the first onPageStarted; one flow is shared by
    * every WebView using this object.
    */
   val loadingStateFlow = MutableStateFlow(true)

   override fun onPageFinished(view: WebView?, url: String?) {
      super.onPageFinished(view, url)
      loadingStateFlow.value = false
   }

   override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
      super.onPageStarted(view, url, favicon)
      loadingStateFlow.value = true
   }

   override fun shouldOverrideUrlLoading(
      view: WebView,
      request: WebResourceRequest
   ): Boolean {
      try {
         if (request.url.toString().startsWith("tel:")) {
            view.context.startActivity(Intent(Intent.ACTION_DIAL, request.url))
         } else if (request.url.toString().startsWith("mailto:")) {
            view.context.startActivity(Intent(Intent.ACTION_VIEW, request.url))
         } else {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString()))
            view.context.startActivity(intent)
         }
      } catch (e: ActivityNotFoundException) {
         // No app on the device can handle this link; the page stays as it is.
      }
      // Returning true keeps the WebView from loading any link itself: tel: opens the dialer, and
      // mailto: and all other links go to an external app.
      return true
   }
}
