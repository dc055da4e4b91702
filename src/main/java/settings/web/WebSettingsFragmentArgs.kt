/*
 * Converts the "page" argument between a Bundle or a SavedStateHandle and the typed arguments,
 * storing the enum as its name string and reading it back with valueOf, so toBundle and fromBundle
 * round-trip. A missing key and an unknown name both end in IllegalArgumentException.
 */
package settings.web

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.bellarex.common.navigation.SettingsWebViewType

/**
 * The navigation arguments of WebSettingsFragment: the page to show, under the argument "page"
 * (the enum's name).
 */
data class WebSettingsFragmentArgs(val page: SettingsWebViewType) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("page", page.name) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebSettingsFragmentArgs {
            bundle.classLoader = WebSettingsFragmentArgs::class.java.classLoader
            val page = bundle.getString("page")
                ?: throw IllegalArgumentException("Required argument \"page\" is missing and does not have an android:defaultValue")
            // A string that names no SettingsWebViewType constant makes valueOf throw
            // IllegalArgumentException.
            return WebSettingsFragmentArgs(SettingsWebViewType.valueOf(page))
        }

        @JvmStatic
        fun fromSavedStateHandle(handle: SavedStateHandle): WebSettingsFragmentArgs {
            // Same rule as fromBundle, read from the view model's saved state.
            val page = handle.get<String>("page")
                ?: throw IllegalArgumentException("Required argument \"page\" is missing and does not have an android:defaultValue")
            return WebSettingsFragmentArgs(SettingsWebViewType.valueOf(page))
        }
    }
}
