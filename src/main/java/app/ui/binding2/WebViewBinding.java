package app.ui.binding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * A FrameLayout root holding a progress indicator and a WebView; getRoot() returns the root, not the
 * WebView.
 */
public final class WebViewBinding implements ViewBinding {
    public final FrameLayout root;

    public final CircularProgressIndicator progressIndicator;

    public final WebView webView;

    public WebViewBinding(FrameLayout root, CircularProgressIndicator progressIndicator,
                          WebView webView) {
        this.root = root;
        this.progressIndicator = progressIndicator;
        this.webView = webView;
    }

    @Override
    public final View getRoot() {
        return root;
    }

}
