/*
 * Renders one of three composables chosen by an integer, casting two untyped constructor values to
 * what each case needs. Instance 0 shows BookContentScreen, 1 shows BookRoute wired to a
 * SectionDetailFragment's view model and click handlers, and any other value shows a
 * StationListItem. A mismatched argument fails with ClassCastException only when invoke runs.
 */
package home.ui

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.compose.host.ComposeContentHost
import media.Playable as ContentRow
import media.SortableMediaItem as StationData
import app.routes.BookRoute
import app.screens.BookContentScreen
import app.sectiondetail.SectionDetailArgs
import app.station.StationListItem
import app.theme.LocalAppTheme
import app.ui.semantics.PlayerSide
import com.google.android.gms.internal.measurement.e2_2
import de.bellarex.home.ui.sectiondetails.SectionDetailFragment

/**
 * The instance field picks the branch, and app and press must match the types that branch casts
 * them to.
 */
class ComposeLambda(
    // selects which content is rendered
    private val instance: Int,
    private val app: Any,
    private val press: Any,
) {
    @Composable
    operator fun invoke() {
        when(instance) {
            // viewControl host
            0 -> BookContentScreen(
                viewControl = app as MoodViewModel,
                playerSide = press as PlayerSide,
            )
            // sectionDetail host
            1 -> {
                // This bare cast smart-casts app for the call below, and it throws first if app is
                // anything else.
                app as SectionDetailFragment
                BookRoute(
                    modifier = null,
                    titleRes = (
                        app.sectionViewModel.value as SectionDetailArgs
                        ).getSectionTitle(),
                    playerSide = press as PlayerSide,
                    sectionDetailViewModel = app.getSectionDetailViewModel(),
                    onItemClicked = app::onItemClicked,
                    onPrimaryClicked = app::onPrimaryClicked,
                    onSecondaryClicked = app::onSecondaryClicked,
                )
            }
            // content list items
            else -> {
                // Width is 260 dp when e2_2.z() is true and 195 dp otherwise, so with aspect ratio
                // 1.56 the item is about 167 or 125 dp tall.
                val width = if (e2_2.z()) 260 else 195
                StationListItem(
                    modifier = Modifier
                        .width(width.dp)
                        .aspectRatio(1.56f)
                        .padding(4.dp),
                    data = (app as ContentRow).data as StationData,
                    style = LocalAppTheme.current.itemStyle,
                    shape = ContentScale.Crop,
                    onClick = (
                        press as ComposeContentHost
                        ).contentDelegate::onItemClicked,
                )
            }
        }
    }
}
