package app.review

/**
 * The events that SessionStateHolder's session stream carries: an audio start and a like.
 */
enum class EventType {
    AUDIO_START,
    LIKE,
}
