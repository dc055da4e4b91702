package session

import java.io.Serializable

/**
 * The two audio session ids that the controller generates and hands to the media session service
 * as connection hint "key:audioIdContainer": the service's primary and secondary players (and
 * their equalizers) use them.
 */
data class AudioIdContainer(
    val primaryAudioSessionId: Int,
    val secondaryAudioSessionId: Int,
) : Serializable
