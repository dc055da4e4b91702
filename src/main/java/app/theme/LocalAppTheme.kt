package app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The app's styles that its composables read through [LocalAppTheme]. */
data class AppTheme(
    /** The title of an item card (StationListItem). */
    val itemStyle: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium),
)

/** The app's theme; without a provider the defaults of [AppTheme]. */
val LocalAppTheme = staticCompositionLocalOf { AppTheme() }
