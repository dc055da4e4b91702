/*
 * Starts one coroutine per account-screen collector each time the fragment's view reaches RESUMED;
 * repeatOnLifecycle cancels them when the view drops below that state and starts them again on
 * return.
 */
package settings.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.settings.ui.account.SettingsAccountFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AccountLifecycleCollector(private val fragment: SettingsAccountFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val lifecycleScope = fragment.viewLifecycleOwner
        // Suspends until the view lifecycle is destroyed, so invoke does not return before then.
        lifecycleScope.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // The four collectors each get their own launch; none is waited for.
            launch { SettingsAccountDialogCollector(fragment) }
            launch { SettingsAccountNavigationCollector(fragment) }
            launch { SettingsAccountLogoutCollector(fragment) }
            launch { SettingsAccountErrorCollector(fragment) }
        }
    }
}
