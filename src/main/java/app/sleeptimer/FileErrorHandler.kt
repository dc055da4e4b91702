/*
 * Wraps a per-file IOException handler: when it answers TERMINATE this throws n_2 for that file,
 * otherwise it returns normally.
 */
package app.sleeptimer

import java.io.File
import java.io.IOException
import yf.n_2

class FileErrorHandler(
    private val handler: (File, IOException) -> OnErrorAction,
) : (File, IOException) -> Unit {

    override fun invoke(file: File, exception: IOException) {
        val action = handler(file, exception)
        if (action == OnErrorAction.TERMINATE) {
            throw n_2(file, null, null)
        }
    }
}
