package de.bellarex.app

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialog.ContainerViewModel
import app.main.MainViewModel
import app.main.stateUpdateCoroutine
import kotlinx.coroutines.launch

/**
 * The main screen's banner for users without premium ("Werbefrei hören mit Premium"): a tap has
 * the container show the main view model's paywall entry (stateUpdateCoroutine). Premium users,
 * and everyone until the subscription is read, see nothing.
 */
@Composable
fun MainBanner(mainViewModel: MainViewModel, containerViewModel: ContainerViewModel) {
    val subscription by mainViewModel.playerHolder.subscriptionFlow.collectAsState(initial = null)
    val current = subscription ?: return
    if (current.isPremium) return
    val scope = rememberCoroutineScope()
    Text(
        text = stringResource(R.string.banner_free),
        modifier = Modifier
            .fillMaxWidth()
            .clickable { scope.launch { stateUpdateCoroutine(containerViewModel, mainViewModel) } }
            .padding(16.dp)
    )
}
