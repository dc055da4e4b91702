package app.main

import androidx.navigation.fragment.NavHostFragment
import de.bellarex.app.MainActivity
import kotlinx.coroutines.CoroutineScope

class NavHostSetupCoroutine(
    private val activity: MainActivity,
    private val navHostFragment: NavHostFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val settings = activity.settings
        val regionNavTarget = activity.regionNavTarget
        val playerViewModel = activity.playerViewModel
        val playerViewModel2 = playerViewModel.value
        activity.mainDispatcher
            .setupNavHost(settings, navHostFragment, regionNavTarget, playerViewModel2)
        return
    }
}
