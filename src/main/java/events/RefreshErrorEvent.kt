package events

/**
 * Posted on the EventBus when the session's token refresh fails; errorResId names the message.
 */
data class RefreshErrorEvent(val errorResId: Int)
