/*
 * Inflates the web settings layout and builds a WebViewBinding from its root, progress indicator
 * and web view, failing fast when a required child view is absent.
 */
package settings.web

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import de.bellarex.settings.R
import app.ui.binding2.WebViewBinding

object SettingsWebBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> WebViewBinding {
   override fun invoke(
      layoutInflater: LayoutInflater,
      parent: ViewGroup?,
      attachToParent: Boolean
   ): WebViewBinding {
      // Inflated without attaching, so the root is added by hand below and only when the caller
      // asks.
      val root = layoutInflater.inflate(R.layout.fragment_settings_web, parent, false)
      if (attachToParent) {
         // Throws if attachToParent is true with a null parent.
         parent!!.addView(root)
      }

      // settingsWebLoadingIndicator
      var id = 2131428134
      // A missing view raises an exception naming the resource rather than returning a partial
      // binding.
      val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(root, id)
         ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")

      // settingsWebWebView
      id = 2131428135
      val webView = ViewBindings.findChildViewById<WebView>(root, id)
         ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")

      return WebViewBinding(
         root as FrameLayout,
         progressIndicator,
         webView
      )
   }
}
