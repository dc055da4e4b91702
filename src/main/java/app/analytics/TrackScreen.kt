package app.analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import tracking.AnalyticsEventBase

/**
 * Reports one screen view of a Compose screen when it enters the composition: [screenName] as
 * the screen's name and [source] (the composable that shows it) as its class. No tracker, no
 * report.
 */
@Composable
fun TrackScreen(tracker: AnalyticsEventBase?, screenName: String, source: String) {
    LaunchedEffect(tracker, screenName, source) {
        tracker?.trackScreen(source, screenName)
    }
}
