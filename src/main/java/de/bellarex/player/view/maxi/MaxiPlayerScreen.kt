package de.bellarex.player.view.maxi

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.billing.mapping.DeferredActionLambda
import app.ui.semantics.PlayerSide
import cast.ConnectionStatus
import coil.compose.AsyncImage
import com.bellarex.ffm.de.R
import com.google.android.gms.internal.measurement.I1_2

/**
 * The maxi player's screen: the playing item's artwork, title and artist from [fragment]'s
 * PlayerViewModel, a play/pause button for the current player and a close button (which tracks
 * the close and leaves the screen, DeferredActionLambda kind 18). Wide windows ([side]) get wider
 * margins.
 */
@Composable
fun MaxiPlayerScreen(fragment: MaxiPlayerFragment, side: PlayerSide) {
    val viewModel = fragment.playerViewModel
    val metadata by viewModel.stateOutput.collectAsState()
    // The mini player state changes with every play/pause, so the button's label follows it.
    val playerState by viewModel.miniPlayerState.collectAsState()
    val isPlaying = playerState.playerState == ConnectionStatus.CONNECTED &&
        viewModel.playerManager.getControllerOrNull()?.isPlaying == true
    Column(
        modifier = Modifier.fillMaxSize().padding(if (I1_2.a0(side)) 48.dp else 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        AsyncImage(
            model = metadata.artworkUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
        )
        Text(metadata.title, style = MaterialTheme.typography.headlineSmall)
        Text(metadata.artist, style = MaterialTheme.typography.bodyLarge)
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            TextButton(onClick = { DeferredActionLambda(fragment, 18).invoke() }) {
                Text(stringResource(R.string.a11y_close))
            }
            Button(onClick = {
                viewModel.playerManager.getControllerOrNull()?.let { if (it.isPlaying) it.pause() else it.play() }
            }) {
                Text(stringResource(if (isPlaying) R.string.a11y_pause else R.string.a11y_play))
            }
        }
    }
}
