package settings.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.settings.ui.account.SettingsAccountFragment
import kotlinx.coroutines.CoroutineScope

class AccountLifecycleCollector(private val fragment: SettingsAccountFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val lifecycleScope = fragment.viewLifecycleOwner
        // Runs the load each time the view lifecycle reaches RESUMED, and cancels it when the view
        // drops below.
        lifecycleScope.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            AccountLoadCoroutine(fragment).invoke(this)
        }
    }
}
