package de.bellarex.home.ui.favorites

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.ComposeView
import app.event.FavoriteRemove
import app.review.ReviewLauncher
import app.ui.sections.ButtonPanelBinding
import app.ui.sections.LoadingBinding
import app.ui.semantics.PlayerSide
import app.ui.semantics.Success
import com.google.android.material.progressindicator.CircularProgressIndicator
import de.bellarex.app.MainActivity
import de.bellarex.home.R
import kotlinx.coroutines.launch
import media.SortableMediaItem

/** The favourites' Compose host (the header layout). */
internal val LoadingBinding.fragmentFavoritesCompose: ComposeView get() = composeView

/** The spinner shown while the favourites load. */
internal val LoadingBinding.loadingIndicator: CircularProgressIndicator get() = progressIndicator

/**
 * The favourites list. [panel] is the view that takes the list's place when there is nothing to
 * list (FavoriteStateCollector shows it with the empty or the sign-in hint). A tap on a favourite
 * plays it; a long press asks whether to remove it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun FavoriteFragment.EmptyState(panel: ButtonPanelBinding) {
    val uiState by favoritesViewModel.uiState.collectAsState()
    val items = ((uiState.content as? Success)?.data as? List<*>).orEmpty().filterIsInstance<SortableMediaItem>()

    LazyColumn(Modifier.fillMaxSize()) {
        items(items, key = { it.id }) { item ->
            Text(
                text = item.title,
                style = MaterialTheme.typography.bodyLarge,
                color = if (item.id == uiState.currentlyPlayingId) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                modifier = Modifier
                    .fillMaxWidth()
                    .combinedClickable(
                        onClick = { favoritesViewModel.playItem(item) },
                        onLongClick = { confirmRemove(item) },
                    )
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            )
        }
    }
}

/** Asks whether to remove [item]; on yes the view model removes it. */
private fun FavoriteFragment.confirmRemove(item: SortableMediaItem) {
    val viewModel = favoritesViewModel
    listAdapter.showAlertDialog(
        context = requireContext(),
        title = getString(R.string.favorites_remove_title),
        message = getString(R.string.favorites_remove_message, item.title),
        positiveText = getString(R.string.favorites_remove_confirm),
        named = FavoriteRemove.instance,
        positiveCallback = { viewModel.scope.launch { viewModel.removeItem(item.id, item.title) } },
        negativeText = getString(R.string.favorites_remove_cancel),
    )
}

/**
 * Asks for an in-app review once the main activity's review gate allows it (from the third
 * session on, and only until a review was requested).
 */
@Composable
internal fun ReviewBanner(context: Context, playerSide: PlayerSide) {
    LaunchedEffect(context) {
        val activity = context.findActivity() as? MainActivity ?: return@LaunchedEffect
        ReviewLauncher(activity.review, activity).launch()
    }
}

/** The activity that [this] context wraps, null when it wraps none. */
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
