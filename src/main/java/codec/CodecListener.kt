package codec

import android.media.MediaCodecInfo

/**
 * The device's media codecs as the player sees them, and the events of a codec.
 */
interface CodecListener {
    fun onCodecEvent(reason: Int)

    fun getCodecCount(): Int

    fun getCodecInfo(index: Int): MediaCodecInfo

    /** Whether the codec [codecName] plays [mimeType] only through a secure decoder. */
    fun isSecurePlayback(codecName: String, mimeType: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean

    /** Whether the codec supports the feature [name]. */
    fun isCodecSupported(name: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean
}
