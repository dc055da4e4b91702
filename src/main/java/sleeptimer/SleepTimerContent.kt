/*
 * Renders the sleep timer's remaining time inside a Compose column, reading it from the
 * SleepTimeState passed to the constructor. The variant, also fixed at construction, picks one of
 * two layouts. Both layouts format the remaining time with the same TimeFormat: the compact one
 * adds a literal suffix, and the other puts a localized string below it. Content is an extension
 * on ColumnScope, so callers must invoke it from within a Column's content lambda.
 */
package sleeptimer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.sleeptimer.SleepTimeState
import theme.LocalAppTypography
import app.time.TimeFormat

// Card content for the sleep timer; variant 0 is the compact row, any other value the centered column.
class SleepTimerContent(
    private val state: SleepTimeState,
    private val variant: Int,
) {
    @Composable
    fun ColumnScope.Content() {
        // TimeFormat is referenced as an object value, so both branches share the one formatter.
        val timeFormat = TimeFormat
        // Negative values and any integer other than 0 also fall through to the column layout.
        when (variant) {
            0 -> {
                // Padding is horizontal only; vertical centering lines up the 20dp icon, the text
                // and the 18dp close icon.
                Row(
                    modifier = Modifier
                        .padding(5.dp, 0.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_schlafen),
                        contentDescription = "",
                        modifier = Modifier
                            .height(20.dp)
                            .width(20.dp),
                    )
                    // The formatted time is joined to a fixed suffix with a leading space, not a
                    // string resource as in the other variant. The 10dp end padding keeps the text
                    // clear of the close icon.
                    Text(
                        text = timeFormat.format(state.remainingTime).plus(" verbleibend"),
                        modifier = Modifier
                            .padding(2.dp, 8.dp, 10.dp, 8.dp),
                    )
                    // At 18dp this icon is slightly smaller than the leading 20dp one.
                    Image(
                        painter = painterResource(id = R.drawable.baseline_close),
                        contentDescription = "",
                        modifier = Modifier
                            .height(18.dp)
                            .width(18.dp),
                    )
                }
            }
            else -> {
                // fillMaxWidth combined with horizontal centering puts the 80dp icon and both
                // texts on the card's center line.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // This larger icon carries a content description, unlike the images in the
                    // compact row.
                    Image(
                        painter = painterResource(id = R.drawable.ic_schlafen_24),
                        contentDescription = "Sleeptimer",
                        modifier = Modifier
                            .height(80.dp)
                            .width(80.dp),
                    )
                    // This shows the formatted time alone; the 10dp top padding separates it from
                    // the icon.
                    Text(
                        text = timeFormat.format(state.remainingTime),
                        modifier = Modifier
                            .padding(0.dp, 10.dp, 0.dp, 0.dp),
                        style = LocalAppTypography.current.body,
                    )
                    // The 10dp top and bottom padding also gives the card its bottom spacing.
                    Text(
                        text = stringResource(R.string.wp_sleeptimer_end),
                        modifier = Modifier
                            .padding(0.dp, 10.dp, 0.dp, 10.dp),
                        style = LocalAppTypography.current.body,
                    )
                }
            }
        }
    }
}
