package bitmap

import android.graphics.Bitmap

/**
 * Where bitmaps come from and go back to: [createBitmap] hands out a bitmap of the given size,
 * [recycleBitmap] takes one back when it is no longer drawn.
 */
interface BitmapPool {
    fun createBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap

    fun recycleBitmap(bitmap: Bitmap)

    /** A bitmap whose pixels are all cleared. */
    fun createEmptyBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap
}
