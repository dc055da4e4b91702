package app.review

class AudioStartEventSender(
    private val owner: SessionStateHolder
) {
    /**
     * Publishes an AUDIO_START event to the owner's session state stream.
     */
    suspend fun send() {
        owner.sessionState.emit(EventType.AUDIO_START)
    }
}
