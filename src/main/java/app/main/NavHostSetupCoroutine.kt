package app.main

import androidx.navigation.fragment.NavHostFragment
import de.bellarex.app.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class NavHostSetupCoroutine(
    private val activity: MainActivity,
    private val navHostFragment: NavHostFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val settings = activity.settings
        val regionNavTarget = activity.regionNavTarget
        val playerViewModel = activity.playerViewModel
        val playerViewModel2 = playerViewModel.value
        // Until a region is stored, the region picker opens over the graph's start destination.
        if (settings.keyFlow2.first() == null) {
            navHostFragment.navController.navigate(regionNavTarget.uri, regionNavTarget.options)
        }
        return
    }
}
