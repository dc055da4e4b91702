package models

import com.bumptech.glide.load.Options
import java.io.File

/**
 * Writes a resource to a file; [getPriority] tells how the encoded data is cached.
 */
interface ResourceEncoder {
    fun encodeToFile(data: Any?, file: File, options: Options): Boolean

    fun getPriority(item: Options): Int
}
