package app.routes

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.sectiondetail.SectionDetailViewModel
import app.station.StationListItem
import app.theme.LocalAppTheme
import app.ui.semantics.PlayerSide
import app.ui.semantics.StationFailure
import app.ui.semantics.Success
import com.google.android.gms.internal.measurement.I1_2
import de.bellarex.home.R
import media.BaseSection
import media.Category
import media.SortableMediaItem

/**
 * The section detail screen (SectionDetailFragment through ComposeLambda kind 1): the section's
 * title ([titleRes]) over its items in a grid (two columns on compact windows, four otherwise).
 * A tap on an item goes to [onItemClicked]; a premium item of a user without premium goes to
 * [onSecondaryClicked] instead (the container's request). A progress indicator shows while the
 * section loads, the content error after a failed load. The cards offer only the tap, so
 * [onPrimaryClicked] (the same action as a tap) is not used here.
 */
@Composable
fun BookRoute(
    modifier: Modifier?,
    titleRes: String?,
    playerSide: PlayerSide,
    sectionDetailViewModel: SectionDetailViewModel,
    onItemClicked: (SortableMediaItem) -> Unit,
    onPrimaryClicked: (SortableMediaItem) -> Unit,
    onSecondaryClicked: (SortableMediaItem) -> Unit,
) {
    val state by sectionDetailViewModel.contentState.collectAsState()
    Column(modifier ?: Modifier) {
        if (titleRes != null) {
            Text(titleRes, style = LocalAppTheme.current.itemStyle, modifier = Modifier.padding(16.dp))
        }
        when (val content = state.content) {
            is Success -> {
                val items = when (val data = content.data) {
                    is BaseSection -> data.items
                    is Category -> data.data
                    is List<*> -> data
                    else -> emptyList<Any>()
                }.filterIsInstance<SortableMediaItem>()
                LazyVerticalGrid(
                    columns = GridCells.Fixed(if (I1_2.X(playerSide)) 2 else 4),
                    modifier = Modifier.fillMaxSize().padding(8.dp)
                ) {
                    items(items) { item ->
                        StationListItem(
                            modifier = Modifier.aspectRatio(1f).padding(4.dp),
                            data = item,
                            style = LocalAppTheme.current.itemStyle,
                            shape = ContentScale.Crop,
                            onClick = {
                                if (it.premium && !state.hasPremium) onSecondaryClicked(it) else onItemClicked(it)
                            }
                        )
                    }
                }
            }
            is StationFailure -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(stringResource(R.string.error_content))
            }
            else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }
}
