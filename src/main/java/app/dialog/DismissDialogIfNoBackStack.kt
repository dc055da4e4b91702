package app.dialog

import de.bellarex.common.navigation.ContainerDialogFragment

class DismissDialogIfNoBackStack(private val fragment: ContainerDialogFragment) {

    suspend operator fun invoke() {
        val isNavigationBackStackEmpty = !fragment.navController.q()
        // Only a false result from q() clears the show request and calls s.
        if (isNavigationBackStackEmpty) {
            fragment.viewModel.showRequest(null)
            fragment.s(false, false)
        }
    }
}
