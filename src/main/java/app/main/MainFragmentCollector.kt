/*
 * Routes values from MainFragment flows into the fragment's UI, with branch fixing how each value
 * is read: 0 navigates to it as a Route, 1 ignores it and shows the global error snackbar, and any
 * other branch hides the mini player when the value is false.
 */
package app.main

import androidx.core.view.isGone
import androidx.navigation.fragment.findNavController
import app.dialog.Route
import app.event.ContentError
import app.event.SnackbarType
import app.ui.navigateToDeepLink
import de.bellarex.app.MainFragment
import de.bellarex.app.R

class MainFragmentCollector(
    private val fragment: MainFragment,
    private val branch: Int
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (branch) {
            0 -> navigateToDeepLink(
                fragment.findNavController(),
                value as Route
            )

            1 -> fragment.toastHandler.showMessageSnackbar(
                type = SnackbarType.Error,
                named = ContentError.instance,
                view = fragment.binding.root,
                message = fragment.getString(R.string.error_global)
            )

            else -> fragment.binding.miniPlayer.isGone = !(value as Boolean)
        }
    }
}
