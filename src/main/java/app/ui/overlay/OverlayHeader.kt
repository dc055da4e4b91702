/*
 * Draws the top row of a player overlay: a title marked as a heading, with a text close button at
 * the end. Both use the theme's title style. The row uses the same 16/8 dp padding as the overlay
 * buttons.
 */
package app.ui.overlay

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import theme.LocalAppTypography

/** The head row of a player overlay: its [title] and a close button that calls [onCloseClick]. */
@Composable
fun OverlayHeader(title: String, onCloseClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width the button leaves, which pushes the button to
        // the row's end.
        Text(
            text = title,
            style = LocalAppTypography.current.title,
            modifier = Modifier.weight(1f).semantics { heading() },
        )
        // R.string.a11y_close names the button for screen readers.
        val closeLabel = stringResource(2132082688)
        // The label is read during composition and then captured by the semantics lambda, because
        // stringResource can only be called from a composable.
        TextButton(onClick = onCloseClick, modifier = Modifier.semantics { contentDescription = closeLabel }) {
            // The glyph only draws the button; its spoken name comes from the semantics above.
            Text(text = "\u2715", style = LocalAppTypography.current.title)
        }
    }
}
