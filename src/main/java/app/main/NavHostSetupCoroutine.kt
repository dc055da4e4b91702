package app.main

import androidx.navigation.fragment.NavHostFragment
import de.bellarex.app.MainActivity
import de.bellarex.app.R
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
            // The picker has neither back nor close (RegionSettingsFragment's header), and a choice
            // goes on only with a show request pending, which this start makes none of: the
            // container closes once the region is stored.
            settings.keyFlow2.first { it != null }
            navHostFragment.navController.popBackStack(R.id.dialogContainer, true)
        }
        return
    }
}
