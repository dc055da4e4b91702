/*
 * Draws one clickable card of an item list. The whole column takes the tap, the cover fills the
 * width above the title, and the title stays on a single line.
 */
package app.station

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import media.SortableMediaItem

/**
 * A card of an item list (a home section's station, a mood): the cover, scaled with [shape], over
 * the title in [style]; a tap hands [data] to [onClick].
 */
@Composable
fun StationListItem(
    modifier: Modifier,
    data: SortableMediaItem,
    style: TextStyle,
    shape: ContentScale,
    onClick: (SortableMediaItem) -> Unit,
) {
    Column(modifier.clickable { onClick(data) }) {
        // weight(1f) gives the image whatever height the column has left once the title is
        // measured. Within that space, shape decides whether the cover is cropped or fitted.
        AsyncImage(
            model = data.coverUrl,
            contentDescription = data.title,
            contentScale = shape,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .clip(RoundedCornerShape(8.dp))
        )
        // A long title is cut to one line with an ellipsis, so cards that share a style keep the
        // same text height.
        Text(
            text = data.title,
            style = style,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 4.dp)
        )
    }
}
