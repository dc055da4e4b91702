/*
 * Runs loginStateBlock each time the view lifecycle reaches RESUMED, and cancels it when the
 * lifecycle drops below that state.
 */
package app.settings.login

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.settings.ui.account.login.SettingsLoginFragment

internal suspend fun SettingsLoginFragment.repeatOnResumed() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { loginStateBlock() }
}
