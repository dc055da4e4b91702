package ob

import ib.CastMediaItemConverter
import app.player3.PlayerProvider
import o2.j
import p2.W_2
import x5.b_2

class CastPlayerProvider(
    context: b_2?,
    castMediaItemConverter: CastMediaItemConverter
) : PlayerProvider {

    /**
     * Built once per provider; every read of player returns this same instance.
     */
    private val castPlayer = j(context, castMediaItemConverter)

    override val player: W_2
        get() = castPlayer
}
