package app.media

import p2.K_2

/**
 * One process-wide value shared by every ListenerForwardingPlayer; it starts as K_2.c0 until the
 * first update.
 */
object MetadataHolder {
    var metadata: K_2 = K_2.c0
}
