/*
 * Emits AUDIO_START into the holder's session state; invoke ignores the scope it receives and only
 * delegates to send.
 */
package app.review

import kotlinx.coroutines.CoroutineScope

/**
 * Runs as a launch block: launch(block = AudioStartEventSender(holder)).
 */
class AudioStartEventSender(
    private val owner: SessionStateHolder
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = send()

    suspend fun send() {
        owner.sessionState.emit(EventType.AUDIO_START)
    }
}
