package app.dialog

import de.bellarex.common.navigation.ContainerDialogFragment

class NavigationClickAction(
    private val functionItem: DialogListener,
    private val fragment: ContainerDialogFragment,
    val index: Int
) : () -> Unit {

    override fun invoke() {
        // Index 0 (back) reports a dismissal; any other index, not just 1, reports a result with
        // navController.
        when (index) {
            0 -> functionItem.onDialogDismissed(fragment)
            else -> functionItem.onDialogResult(
                fragment,
                fragment.navController
            )
        }
    }
}
