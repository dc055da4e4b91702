/*
 * Shows album songs as numbered track rows and marks the row whose song is playing. ListAdapter
 * compares lists with EpisodeDiffCallback. When only the playing state changed, its true payload
 * makes the three-argument bind update just the loading indicator; any other change goes through
 * the full bind. The full bind fills the texts, loads the cover with Coil and attaches a
 * TrackClickListener. onCreateViewHolder inflates the row layout, collects its child views into an
 * InfoCardBinding, and throws if any of them is absent.
 */
package app.albumdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import app.dispatch4.TaggedDelegate
import app.model2.AlbumSong
import media.Playable
import androidx.viewbinding.ViewBindings.findChildViewById as findDescendantView
import app.time.TimeFormat
import de.bellarex.home.R
import app.ui.sections.InfoCardBinding
import coil.Coil
import coil.request.ImageRequest

internal class EpisodeAdapter(
    private val source: String,
    private val delegate: TaggedDelegate
) : ListAdapter<Playable, LoadingViewHolder>(EpisodeDiffCallback) {

    /**
     * An empty payload list means a full rebind. Otherwise only the first payload is checked: true
     * refreshes the loading indicator and leaves text, cover and click listener as they were, and
     * any other value changes nothing.
     */
    override fun onBindViewHolder(holder: LoadingViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (payloads[0] == true) {
                holder.setLoading(getItem(position).isCurrentTrack())
            }
        }
    }

    override fun onBindViewHolder(holder: LoadingViewHolder, position: Int) {
        val playable = getItem(position)
        // The adapter's current item count goes to each row's click listener.
        val totalVolumes = itemCount
        val delegateRef = delegate
        // Rows whose data is not an AlbumSong return here without being bound, so they also skip
        // the setLoading call at the end.
        val track = playable.data as? AlbumSong ?: return
        // index is zero-based, so index 2 is shown as "3.".
        val trackNumber = track.index + 1
        with(holder.binding) {
            fourthText.text = "${trackNumber}."
            firstText.text = track.composer
            // cutLength is divided by 1000 before it is formatted, so 215000 is passed to
            // TimeFormat as 215.
            secondText.text = TimeFormat.format(track.cutLength / 1000)
            thirdText.text = track.title
            // An empty or whitespace-only image string falls back to the holder's backupCover.
            val imageUrl = track.image.takeIf { it.isNotBlank() } ?: holder.backupCover
            val imageLoader = Coil.imageLoader(image.context)
            // The same resource is used as the placeholder while loading and as the image when the
            // request fails.
            val request = ImageRequest.Builder(image.context)
                .data(imageUrl)
                .target(image)
                .error(2131231392)
                .placeholder(2131231392)
                .build()
            // enqueue runs asynchronously, and the loaded image is set on the target view when it
            // is ready.
            imageLoader.enqueue(request)
            // A new listener is built on every bind so that a recycled row carries its current
            // item and song, not the ones from an earlier position.
            root.setOnClickListener(
                TrackClickListener(
                    delegateRef,
                    playable,
                    totalVolumes,
                    track
                )
            )
        }
        // The loading indicator is shown only when this row's song id equals the player's current
        // track.
        holder.setLoading(playable.isCurrentTrack())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadingViewHolder {
        // The view is not attached to parent here because RecyclerView attaches it itself.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_disc_track, parent, false)
        // Each required child is looked up in turn; the first missing one is reported
        var missingId = 2131428349
        if (findDescendantView<FrameLayout>(view, 2131428349) != null) {
            missingId = 2131428350
            val icon = findDescendantView<ImageView>(view, 2131428350)
            if (icon != null) {
                missingId = 2131428351
                if (findDescendantView<CardView>(view, 2131428351) != null) {
                    missingId = 2131428352
                    val title = findDescendantView<TextView>(view, 2131428352)
                    if (title != null) {
                        missingId = 2131428353
                        if (findDescendantView<LinearLayout>(view, 2131428353) != null) {
                            missingId = 2131428354
                            val subtitle = findDescendantView<TextView>(view, 2131428354)
                            if (subtitle != null) {
                                missingId = 2131428355
                                val caption = findDescendantView<TextView>(view, 2131428355)
                                if (caption != null) {
                                    missingId = 2131428356
                                    val action = findDescendantView<TextView>(view, 2131428356)
                                    if (action != null) {
                                        missingId = 2131428357
                                        val firstBadge = findDescendantView<ImageView>(view, 2131428357)
                                        if (firstBadge != null) {
                                            missingId = 2131428358
                                            val secondBadge = findDescendantView<ImageView>(view, 2131428358)
                                            if (secondBadge != null) {
                                                // The frame, card and linear layouts are only
                                                // checked for presence. The binding takes the root
                                                // cast to ConstraintLayout plus seven child views.
                                                val binding = InfoCardBinding(
                                                    view as ConstraintLayout,
                                                    icon,
                                                    title,
                                                    subtitle,
                                                    caption,
                                                    action,
                                                    firstBadge,
                                                    secondBadge
                                                )
                                                // Every holder gets the same source string.
                                                return LoadingViewHolder(source, binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null; getResourceName turns the last id
        // tried into its resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
        )
    }
}

/** True when this row's song is the track the player is on. */
internal fun Playable.isCurrentTrack(): Boolean =
    currentlyPlaying != null && currentlyPlaying == (data as? AlbumSong)?.id
