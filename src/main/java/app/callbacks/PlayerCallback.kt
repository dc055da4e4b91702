package app.callbacks

import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource

/**
 * Data sources of a player, by kind. Kind 5: the streams and songs of the player that
 * app.player3.PlayerHolder builds, fetched over HTTP(S); stream servers may redirect between
 * http and https.
 */
@UnstableApi
class PlayerCallback(private val owner: Any, private val kind: Int) : DataSource.Factory {
    override fun createDataSource(): DataSource = when (kind) {
        5 -> DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true).createDataSource()
        else -> throw IllegalArgumentException("no data source of kind $kind for $owner")
    }
}
