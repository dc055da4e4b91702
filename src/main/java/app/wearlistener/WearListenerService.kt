/*
 * Turns watch messages into starts of WearPlayerService, with the message path choosing the case:
 * /play passes a station id and a category id, /fetch/stations passes a slug, and /fetch/sections
 * passes nothing. Any other path is ignored.
 */
package app.wearlistener

import android.content.Intent
import android.os.Bundle
import app.logging.Log2
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import de.bellarex.app.wear.WearPlayerService

/**
 * Receives the watch's messages (/play, /fetch/sections, /fetch/stations) and hands each to
 * [WearPlayerService]. Its handler is DispatchRunnable kind 19, whose lines stand here.
 */
class WearListenerService : WearableListenerService() {

    override fun onMessageReceived(event: MessageEvent) {
        val context = this
        Log2.logger.debug("onMessageReceived: $event")
        val period = event.path
        val velocities = event.data
        when (period) {
            "/play" -> {
                val collider = Intent(context, WearPlayerService::class.java)
                // The payload is UTF-8 text of two numbers joined by a slash, so "12/3" gives
                // station 12 and category 3.
                val origin = String(velocities, Charsets.UTF_8).split("/")
                // Any other number of parts throws, and a part that is not a number makes parseInt
                // throw, so no service starts.
                if (origin.size != 2) throw Exception("corrupt message event data")
                val timeScale = Bundle()
                timeScale.putInt("station_id", Integer.parseInt(origin[0]))
                timeScale.putInt("category_id", Integer.parseInt(origin[1]))
                collider.putExtras(timeScale)
                context.startService(collider)
            }

            "/fetch/sections" -> context.startService(
                Intent(context, WearPlayerService::class.java)
            )

            "/fetch/stations" -> {
                val extras = Bundle()
                // The whole payload becomes the slug, without splitting.
                extras.putString("slug", String(velocities, Charsets.UTF_8))
                val handle = Intent(context, WearPlayerService::class.java)
                handle.putExtras(extras)
                context.startService(handle)
            }
        }
    }
}
