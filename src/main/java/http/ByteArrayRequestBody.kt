/*
 * Request body that writes a byte array, reporting the passed length and no media type.
 */
package http

import io.BufferedSink

class ByteArrayRequestBody(
    val contentLength: Int,
    val content: ByteArray
) : RequestBody() {

    override fun contentLength() = contentLength.toLong()

    override fun contentType(): MediaType? = null

    override fun writeTo(sink: BufferedSink) {
        // Throws IllegalStateException with the message "closed" if the sink is already closed.
        check(!sink.closed) { "closed" }

        sink.buffer.write(contentLength, content)
        sink.emitCompleteSegments()
    }
}
