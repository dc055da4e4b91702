package de.bellarex.home.ui.sectiondetails

import androidx.compose.runtime.Composable
import app.dialog.ContainerViewModel
import app.ui.semantics.PlayerSide
import home.ui.ComposeLambda

/**
 * The section detail screen in the fragment's ComposeView: ComposeLambda's section host (kind 1)
 * with this fragment's args, view model and click handlers. [mainViewModel] is the activity's
 * container model that the item handlers hand locked items to.
 */
@Composable
internal fun SectionDetailFragment.SectionDetailView(
    mainViewModel: ContainerViewModel,
    playerSide: PlayerSide,
) {
    ComposeLambda(1, this, playerSide).invoke()
}
