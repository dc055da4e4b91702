package imaging

import android.media.MediaMetadataRetriever
import models.Decoder
import models.Registry

/**
 * Reads images: points a retriever at the source [data], and builds the decoder from what the
 * [Registry] holds.
 */
interface ImageReader {
    fun setRetrieverSource(retriever: MediaMetadataRetriever, data: Any?)

    fun createDecoder(registry: Registry): Decoder<*>
}
