package app.tvads

import android.net.Uri

/**
 * The content providers that add ads parameters on Android TV: the recommendations service's
 * (Watson and custom launchers) and Launcher X's. Each row is a key in column 0 and a value in
 * column 1.
 */
object AdsContentUris {
    @JvmStatic
    val defaultUri: Uri = Uri.parse("content://com.google.android.tvrecommendations.ads/params")

    @JvmStatic
    val launcherXUri: Uri = Uri.parse("content://com.google.android.apps.tv.launcherx.ads/params")
}
