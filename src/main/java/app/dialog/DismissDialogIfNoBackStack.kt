package app.dialog

import de.bellarex.common.navigation.ContainerDialogFragment

class DismissDialogIfNoBackStack(private val fragment: ContainerDialogFragment) {

    suspend operator fun invoke() {
        val isNavigationBackStackEmpty = fragment.navController?.popBackStack() != true
        // Only when nothing was popped is the show request cleared and the dialog dismissed.
        if (isNavigationBackStackEmpty) {
            fragment.viewModel.showRequest(null)
            fragment.dismiss()
        }
    }
}
