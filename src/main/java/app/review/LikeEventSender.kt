package app.review

class LikeEventSender(
    private val owner: SessionStateHolder
) {
    /**
     * Publishes a LIKE event to the owner's session state stream.
     */
    suspend fun send() {
        owner.sessionState.emit(EventType.LIKE)
    }
}
