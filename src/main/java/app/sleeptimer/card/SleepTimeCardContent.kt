package app.sleeptimer.card

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.sleeptimer.SleepTimeState
import app.time.TimeFormat
import theme.LocalAppTypography

/** The running sleep timer's card: the time left until playback stops, as "h:mm:ss" or "m:ss". */
@Composable
fun SleepTimeCardContent(sleepTime: SleepTimeState) {
    Text(
        text = TimeFormat.format(sleepTime.remainingTime / 1000L),
        style = LocalAppTypography.current.title,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth().padding(16.dp),
    )
}
