package streams

import com.bumptech.glide.load.ImageHeaderParser
import models.Decoder
import java.io.InputStream

/**
 * Decodes images from an InputStream, reading their headers with [headerParsers].
 */
class StreamDecoder(val headerParsers: List<ImageHeaderParser>) : Decoder<InputStream>
