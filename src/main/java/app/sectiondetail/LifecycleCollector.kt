package app.sectiondetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.home.ui.sectiondetails.SectionDetailFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LifecycleCollector(val fragment: SectionDetailFragment) {

    internal suspend fun CoroutineScope.collectLifecycle() {
        // The state collector restarts each time the view reaches RESUMED and is cancelled below
        // it. This suspends until the view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            launch { StateCollector(fragment).run { collectState() } }
        }
    }
}
