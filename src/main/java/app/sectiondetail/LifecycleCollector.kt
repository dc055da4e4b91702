package app.sectiondetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.home.ui.sectiondetails.SectionDetailFragment
import kotlinx.coroutines.CoroutineScope

class LifecycleCollector(val fragment: SectionDetailFragment) {

    internal suspend fun CoroutineScope.collectLifecycle() {
        // StateObserver restarts each time the view reaches RESUMED and is cancelled below it.
        // This suspends until the view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.RESUMED,
            StateObserver(fragment)
        )
    }
}
