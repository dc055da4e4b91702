package de.bellarex.home.ui.mood.overview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.semantics.PlayerSide
import home.ui.ComposeLambda
import home.ui.MoodOverviewCollector
import home.ui.MoodViewModel

/**
 * The mood overview screen: the fragment's MoodViewModel (from its Hilt factory) shown by
 * ComposeLambda's mood host (kind 0); while the screen is composed, the view model's navigation
 * events go to the fragment.
 */
@Composable
internal fun MoodOverviewFragment.MoodOverviewContent(playerSide: PlayerSide) {
    val moodViewModel = viewModel<MoodViewModel>(viewModelStoreOwner = this)
    LaunchedEffect(moodViewModel) {
        MoodOverviewCollector(moodViewModel, this@MoodOverviewContent).collectEvents()
    }
    ComposeLambda(0, moodViewModel, playerSide).invoke()
}
