package app.media

import p2.K_2
import p2.U_2

/**
 * Hands every z callback to target.updateMediaMetadata, so the value reaches MetadataHolder.
 */
class MetadataListener(
    private val target: PlayerSession
) : U_2 {
    override fun z(mediaMetadata: K_2) {
        target.updateMediaMetadata(mediaMetadata)
    }
}
