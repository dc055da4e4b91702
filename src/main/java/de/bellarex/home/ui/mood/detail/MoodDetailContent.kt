package de.bellarex.home.ui.mood.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel as composeViewModel
import app.dialog.ContainerViewModel
import app.mood.MoodDetailArgs
import app.mood.MoodDetailCollector
import app.mood.MoodDetailRefresher
import app.mood.MoodDetailViewModel
import app.main.DependencyFactory
import app.ui.semantics.PlayerSide
import app.ui.semantics.StationFailure
import app.ui.semantics.Success
import dagger.hilt.android.lifecycle.withCreationCallback
import de.bellarex.home.R
import kotlinx.coroutines.launch
import media.MoodCategory
import media.SortableMediaItem

/**
 * The mood detail screen: the mood's stations, a spinner while they load, and the error text
 * (a tap loads again) when loading failed. A tap on a station selects it (MoodDetailViewModel.
 * selectItem: it plays, or a premium station without premium opens the payment entry).
 * MoodDetailViewModel is assisted: its factory (DependencyFactory) builds it with [args].
 * [viewModel] is the activity's dialog container model and [playerSide] the window's width class; the list
 * fills the screen in every width.
 */
@Composable
internal fun MoodDetailFragment.MoodDetailContent(
    playerSide: PlayerSide,
    viewModel: ContainerViewModel,
    args: MoodDetailArgs,
) {
    val fragment = this
    val moodViewModel = composeViewModel<MoodDetailViewModel>(
        viewModelStoreOwner = fragment,
        extras = fragment.defaultViewModelCreationExtras.withCreationCallback<DependencyFactory> { factory ->
            factory.create(args)
        },
    )
    // The view model's navigation events go to the fragment while the screen is shown.
    LaunchedEffect(moodViewModel) { MoodDetailCollector(moodViewModel, fragment) }
    val uiState by moodViewModel.moodDetailState.collectAsState()

    Column(Modifier.fillMaxSize()) {
        Text(
            text = args.moodTitle.orEmpty(),
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.padding(16.dp),
        )
        when (val result = uiState.moodCategory) {
            is Success -> {
                val stations = (result.data as MoodCategory).data.filterIsInstance<SortableMediaItem>()
                LazyColumn(Modifier.fillMaxSize()) {
                    items(stations) { item ->
                        Text(
                            text = item.title,
                            style = MaterialTheme.typography.bodyLarge,
                            color = if (item.id == uiState.currentlyPlayingId) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { moodViewModel.selectItem(viewModel, item) }
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                        )
                    }
                }
            }
            is StationFailure -> Text(
                text = stringResource(R.string.error_generic_message),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { moodViewModel.scope.launch { MoodDetailRefresher(moodViewModel) } }
                    .padding(16.dp),
            )
            else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }
}
