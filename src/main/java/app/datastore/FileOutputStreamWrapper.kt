/*
 * An OutputStream adapter that forwards every flush and write to a FileOutputStream but makes
 * close a no-op, so the wrapped stream stays open after callers close the adapter.
 */
package app.datastore

import java.io.FileOutputStream
import java.io.OutputStream

internal class FileOutputStreamWrapper(private val stream: FileOutputStream) : OutputStream() {
    override fun close() {
        // Intentionally leaves the underlying stream open
    }

    override fun flush() {
        stream.flush()
    }

    override fun write(b: ByteArray) {
        stream.write(b)
    }

    override fun write(bytes: ByteArray, off: Int, len: Int) {
        stream.write(bytes, off, len)
    }

    override fun write(b: Int) {
        stream.write(b)
    }
}
