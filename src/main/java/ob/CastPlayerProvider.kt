/*
 * Wraps the cast context and media item converter in one CastPlayer built at construction; every
 * getPlayer call returns that same instance.
 */
package ob

import androidx.media3.cast.CastPlayer
import androidx.media3.common.Player
import com.google.android.gms.cast.framework.CastContext
import ib.CastMediaItemConverter
import app.player3.PlayerProvider

class CastPlayerProvider(
    context: CastContext,
    castMediaItemConverter: CastMediaItemConverter
) : PlayerProvider {

    private val castPlayer = CastPlayer(context, castMediaItemConverter)

    override fun getPlayer(): Player = castPlayer
}
