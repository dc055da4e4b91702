package app.ui.overlay

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.LocalAppTypography

/** The main action of a player overlay (start the sleep timer ...), full width. */
@Composable
fun OverlayPrimaryButton(text: String, onClick: () -> Any?) {
    Button(onClick = { onClick() }, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(text = text, style = LocalAppTypography.current.buttonLabel)
    }
}

/** The secondary action of a player overlay (cancel the sleep timer ...), full width, outlined. */
@Composable
fun OverlaySecondaryButton(text: String, onClick: () -> Any?) {
    OutlinedButton(onClick = { onClick() }, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(text = text, style = LocalAppTypography.current.buttonLabel)
    }
}
