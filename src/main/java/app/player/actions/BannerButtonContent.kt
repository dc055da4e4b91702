package app.player.actions

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import theme.LocalAppTypography

/** The label of a player banner's button (R.string.button_show_more). */
@Composable
fun BannerButtonContent() {
    Text(text = stringResource(2132082765), style = LocalAppTypography.current.buttonLabel)
}
