/*
 * Renders the mood overview from the view model's ui state, choosing one of three layouts each
 * time that state changes: a grid of mood tiles on success, a retry button on failure, and a
 * spinner for anything else. Taps and retries do not change the state here; they launch work on
 * the view model, whose next state this screen then draws.
 */
package app.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.station.StationListItem
import app.theme.LocalAppTheme
import app.ui.semantics.PlayerSide
import app.ui.semantics.StationFailure
import app.ui.semantics.Success
import com.google.android.gms.internal.measurement.I1_2
import de.bellarex.home.R
import home.ui.FlowCollector
import home.ui.ItemCollector
import home.ui.MoodViewModel
import kotlinx.coroutines.launch
import media.MoodData

/**
 * The mood overview (MoodOverviewFragment through ComposeLambda kind 0): the moods of
 * [viewControl] in a grid (two columns on compact windows, four otherwise); a tap opens the
 * mood's detail (ItemCollector). While loading a progress indicator shows, after a failure a
 * retry button that loads the moods again (FlowCollector).
 */
@Composable
fun BookContentScreen(viewControl: MoodViewModel, playerSide: PlayerSide) {
    // Collecting recomposes the screen on every new ui state the view model emits.
    val state by viewControl.uiState.collectAsState()
    // This scope is cancelled when the screen leaves composition, so a retry still running then
    // stops with it.
    val scope = rememberCoroutineScope()
    // The delegated state is copied into a local so the branches below can smart-cast it.
    when (val current = state) {
        is Success -> {
            // Elements that are not MoodData are dropped, so an empty or mixed list yields fewer
            // tiles, or none.
            val moods = (current.data as List<*>).filterIsInstance<MoodData>()
            // Two columns when the check on playerSide holds, four otherwise.
            LazyVerticalGrid(
                columns = GridCells.Fixed(if (I1_2.X(playerSide)) 2 else 4),
                modifier = Modifier.fillMaxSize().padding(8.dp)
            ) {
                // The tap launches in viewModelScope instead, so sending the mood detail can
                // outlive this composition.
                items(moods) { mood ->
                    StationListItem(
                        modifier = Modifier.aspectRatio(1f).padding(4.dp),
                        data = mood,
                        style = LocalAppTheme.current.itemStyle,
                        shape = ContentScale.Crop,
                        onClick = { viewControl.viewModelScope.launch { ItemCollector(viewControl, mood).sendMoodDetail() } }
                    )
                }
            }
        }
        is StationFailure -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            TextButton(onClick = { scope.launch { FlowCollector(viewControl).fetchPending() } }) {
                Text(stringResource(R.string.retry))
            }
        }
        else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Reached for every state that is neither Success nor StationFailure, including the
            // state before any load.
            CircularProgressIndicator()
        }
    }
}
