package app.equalizer.viewmodel

import app.equalizer.StoreEnableOp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class SetEnabledCoroutine(
    val holder: EqualizerStateHolder,
    val enabled: Boolean,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The write runs on the preferences dispatcher, and this call suspends until it finishes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val preferences = holder.preferences
        withContext(preferences.dispatcher, StoreEnableOp(preferences, enabled, null))
    }
}
