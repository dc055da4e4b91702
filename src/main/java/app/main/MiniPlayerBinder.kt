/*
 * Binds flow values onto a MiniPlayerView, with the branch choosing what each emission carries.
 * Metadata sets title, artist, artwork and which indicator groups are visible. Player state sets
 * the play button icon, its description and the progress bar. Any other branch forwards the value
 * as a timeline state. A value of the wrong type for the branch throws a ClassCastException.
 */
package app.main

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import cast.ConnectionStatus
import app.media.MediaType
import app.player.TimelineUIState
import ui.MetadataUiState
import app.player2.MiniPlayerState
import app.motion.StateIconRes
import app.motion.StateTitleRes
import com.google.android.gms.internal.measurement.B1_2
import coil.imageLoader
import coil.request.ImageRequest
import de.bellarex.player.view.mini.MiniPlayerView

class MiniPlayerBinder(
    private val view: MiniPlayerView,
    private val branch: Int
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val view = view
        when (branch) {
            0 -> {
                val metadata = value as MetadataUiState
                view.title = metadata.title
                view.artist = metadata.artist
                val url = metadata.artworkUrl
                val binding = view.binding
                val artwork = binding.playerArtwork
                val imageLoader = artwork.context.imageLoader
                // The same drawable serves as placeholder and error image
                val request = ImageRequest.Builder(artwork.context)
                    .data(url)
                    .target(artwork)
                    .placeholder(2131231392)
                    .error(2131231392)
                    .build()
                // enqueue returns at once; Coil loads the image in the background and sets it on
                // the artwork view, so emit does not wait for the download.
                imageLoader.enqueue(request)
                val type = metadata.type
                val detailGroup = binding.playerDetailGroup
                val liveIndicator = binding.playerLiveIndicator
                val textGroup = binding.playerTextGroup
                // Both matched groups keep the text visible and hide the detail group; only Live
                // and Channel show the live indicator.
                when (type) {
                    MediaType.Live, MediaType.Channel -> {
                        textGroup.visibility = View.VISIBLE
                        liveIndicator.visibility = View.VISIBLE
                        detailGroup.visibility = View.GONE
                    }

                    MediaType.Podcast, MediaType.Episode -> {
                        textGroup.visibility = View.VISIBLE
                        liveIndicator.visibility = View.GONE
                        detailGroup.visibility = View.GONE
                    }
                }
            }

            1 -> {
                val state = value as MiniPlayerState
                val connection = state.playerState
                view.binding.playerPlayButton.run {
                    // The icon resource is picked from both the connection status and canPause.
                    setImageDrawable(
                        ResourcesCompat.getDrawable(
                            view.resources,
                            connection.StateIconRes(
                                state.canPause
                            ), view.context.theme
                        )
                    )
                    // The description text comes from a string resource picked by the connection
                    // status alone.
                    B1_2.D(
                        this,
                        description = view.context.getString(connection.StateTitleRes())
                    )
                }
                view.binding.playerProgress.run {
                    // The bar is enabled on every update and then hidden unless the status is
                    // BUFFERING, so it shows only while buffering.
                    isEnabled = true
                    isGone = connection != ConnectionStatus.BUFFERING
                }
            }

            else -> view.setTimelineState(value as TimelineUIState)
        }
    }
}
