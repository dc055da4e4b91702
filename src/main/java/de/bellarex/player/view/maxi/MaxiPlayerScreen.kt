package de.bellarex.player.view.maxi

import android.content.Intent
import android.view.View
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import app.analytics.AnalyticsTracker as AppTracker
import app.billing.mapping.DeferredActionLambda
import app.billing.mapping.EqualizerBinding
import app.cast.ui.ActionLambda
import app.cast.ui.CastItem
import app.cast.ui2.FormattedMessage
import app.cast.ui2.MaxiPlayerStateCollector
import app.cast.ui2.ResourceMessage
import app.cast.ui2.TextMessage
import app.cast.ui2.reloadQueue
import app.dialog.ContainerViewModel
import app.equalizer.viewmodel.EqualizerViewModel
import app.media.source.AudioSourceType
import app.media.stationLink
import app.media.ui.MediaUiUtils
import app.motion.SkipButtonState
import app.review.SessionStateHolder
import app.settings3.SettingsCallbackAction
import app.ui.semantics.Success
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import media.SortableMediaItem
import user.UserState
import ui.components.ComponentKind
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
 *
 * Below them the controls of the fragment's MaxiPlayerViewModel: skip back and forward for songs
 * (ActionLambda and DeferredActionLambda kind 19, as the first commit's MaxiPlayerControls wires
 * them; a song station whose skip budget is used up offers no skip, so the tap opens the paywall
 * through openContainer instead) and the menu items (favourite, share, sleep timer, equalizer),
 * which go through the menu's SettingsCallbackAction kind 9 to onItemClicked (the favourite for a
 * signed-in listener only, ExtendedFunctionUiState's rule). The panel that an
 * item asks for on the view model's buffer flow shows here: the equalizer view (SettingsCallbackAction
 * kind 8) with its presets (EqualizerBinding), the sleep-timer overlay, or the share chooser with the
 * station's title and share link.
 *
 * A song shows its timeline (MediaUiUtils.TimelineBanner): the slider with the elapsed time and
 * the duration from the PlayerViewModel's progress tracker, which seeks the player when a drag
 * ends; only an album's songs may be sought (AudioSourceType.isFree).
 */
@Composable
fun MaxiPlayerScreen(fragment: MaxiPlayerFragment, side: PlayerSide) {
    val viewModel = fragment.playerViewModel
    val metadata by viewModel.stateOutput.collectAsState()
    // The mini player state changes with every play/pause, so the button's label follows it.
    val playerState by viewModel.miniPlayerState.collectAsState()
    val controller = viewModel.playerManager.getControllerOrNull()
    val isPlaying = playerState.playerState == ConnectionStatus.CONNECTED && controller?.isPlaying == true
    // The song's position and duration (the player view model's progress tracker, which seeks too).
    val position by viewModel.currentPosition.collectAsState()
    val timeline = fragment.timelineViewModel
    val activity = fragment.requireActivity()
    val menu = remember { SettingsCallbackAction(9, ViewModelProvider(activity)[SessionStateHolder::class.java], timeline) }
    val favorites by timeline.preferences.favorites.collectAsState()
    // The favourites are the signed-in listener's (the private API answers nobody else).
    val user by fragment.favoritesViewModel.userState.collectAsState(UserState(false))
    LaunchedEffect(user) { if (user.signedIn) reloadQueue(timeline) }
    var panel by remember { mutableStateOf<ComponentKind?>(null) }
    LaunchedEffect(timeline) {
        launch { MaxiPlayerStateCollector(fragment).run() }
        // The view model's messages (favourite added or removed, skips left, errors) as the app's
        // snackbars; a FormattedMessage has no text resource in the app, so it shows nothing.
        launch {
            timeline.sleepTimer.collect { message ->
                val text = when (message) {
                    is ResourceMessage -> activity.getString(message.messageRes)
                    is TextMessage -> message.text
                    is FormattedMessage -> null
                }
                if (text != null) fragment.binding.showMessageSnackbar(message.type, message.event, fragment.requireView(), text)
            }
        }
        timeline.buffer.collect { kind ->
            val metadata = viewModel.playerManager.getControllerOrNull()?.mediaMetadata
            if (kind == ComponentKind.SHARE && metadata != null) {
                val send = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TITLE, metadata.title)
                    .putExtra(Intent.EXTRA_TEXT, metadata.stationLink()).setType("text/plain")
                activity.startActivity(Intent.createChooser(send, null))
            } else panel = if (panel == kind) null else kind
        }
    }
    val item = controller?.currentMediaItem
    val source = item?.let { MediaUiUtils.getAudioSourceType(it) }
    val isFavorite = ((favorites as? Success)?.data as? List<*>).orEmpty()
        .any { it is SortableMediaItem && it.id.toString() == item?.mediaId }
    Column(
        modifier = Modifier.fillMaxSize().padding(if (I1_2.a0(side)) 48.dp else 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        when (panel) {
            ComponentKind.EQUALIZER -> {
                val equalizer = remember { ViewModelProvider(activity)[EqualizerViewModel::class.java] }
                // The presets and the selected one, which EqualizerBinding shows in the view once they are read.
                val presets = remember { mutableStateOf<Any?>(null) }
                LaunchedEffect(equalizer) { equalizer.presetState.filter { it.presets.isNotEmpty() }.collect { presets.value = it } }
                AndroidView(
                    factory = { SettingsCallbackAction(8, timeline, equalizer)(it) as View },
                    modifier = Modifier.fillMaxWidth(),
                    update = { if (presets.value != null) EqualizerBinding(presets, 1)(it) },
                )
            }
            ComponentKind.SLEEPTIMER -> MediaUiUtils.SleepTimerOverlay(timeline.tracking.sink as? AppTracker, { panel = null }, fragment.alarmViewModel)
            else -> AsyncImage(
                model = metadata.artworkUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().aspectRatio(1f),
            )
        }
        Text(metadata.title, style = MaterialTheme.typography.headlineSmall)
        Text(metadata.artist, style = MaterialTheme.typography.bodyLarge)
        if (source == AudioSourceType.Track || source == AudioSourceType.Album) {
            MediaUiUtils.TimelineBanner(Modifier, position, viewModel.progressTracker, source.isFree)
        }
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
        if (source == AudioSourceType.Track || source == AudioSourceType.Album) Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            val back = SkipButtonState(controller?.isCommandAvailable(Player.COMMAND_SEEK_TO_PREVIOUS) == true)
            TextButton(onClick = { ActionLambda(19, back, timeline)() }) { Text(stringResource(R.string.maxi_skip_back)) }
            TextButton(onClick = {
                if (source == AudioSourceType.Track && !controller.isCommandAvailable(Player.COMMAND_SEEK_TO_NEXT)) {
                    timeline.openContainer(ViewModelProvider(activity)[ContainerViewModel::class.java], null)
                } else DeferredActionLambda(timeline, 19)()
            }) { Text(stringResource(R.string.maxi_skip_forward)) }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (user.signedIn) TextButton(onClick = { menu(if (isFavorite) CastItem.SaveToggled else CastItem.Save) }) {
                Text(stringResource(if (isFavorite) R.string.maxi_favorite_remove else R.string.maxi_favorite_add))
            }
            TextButton(onClick = { menu(CastItem.Share) }) { Text(stringResource(R.string.a11y_share)) }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = { menu(CastItem.Sleeptimer) }) { Text(stringResource(R.string.function_sleep_timer)) }
            TextButton(onClick = { menu(CastItem.Equalizer) }) { Text(stringResource(R.string.maxi_equalizer)) }
        }
    }
}
