package app.equalizer.viewmodel

import kotlinx.coroutines.CoroutineScope

class SetEnabledCoroutine(
    val holder: EqualizerStateHolder,
    val enabled: Boolean,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Stores the hourly-news toggle; this call suspends until the write finishes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val preferences = holder.preferences
        preferences.storeEnable(enabled)
    }
}
