package app.review

import kotlinx.coroutines.CoroutineScope

/**
 * Runs as a launch block: launch(block = LikeEventSender(holder)).
 */
class LikeEventSender(
    private val owner: SessionStateHolder
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = send()

    /**
     * Publishes a LIKE event to the owner's session state stream.
     */
    suspend fun send() {
        owner.sessionState.emit(EventType.LIKE)
    }
}
