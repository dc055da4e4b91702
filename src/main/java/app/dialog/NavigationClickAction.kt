package app.dialog

import de.bellarex.common.navigation.ContainerDialogFragment

class NavigationClickAction(
    private val functionItem: FunctionItem,
    private val fragment: ContainerDialogFragment,
    val index: Int
) : () -> Unit {

    override fun invoke() {
        // Index 0 calls f; any other index, not just 1, calls b with navController.
        when (index) {
            0 -> functionItem.f(fragment)
            else -> functionItem.b(
                fragment,
                fragment.navController
            )
        }
    }
}
