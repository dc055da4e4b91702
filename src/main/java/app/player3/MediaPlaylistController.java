/*
 * Loads a PlaybackRequest into a media3 MediaController in stages, so playback starts with only a
 * few items queued. setPlaylist turns the request's tracks into MediaItems and hands the
 * controller a short window first. It then registers a MoveItemsListener or RemoveItemsListener,
 * which adds the remaining items on the next isPlaying change and then removes itself.
 * putCustomIndices tags the first item of each added batch with its position in the full list.
 */
package app.player3;

import android.os.Bundle;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.session.MediaController;

import app.media.AudioItem;
import app.media.IndexedTracksRequest;
import app.media.PlaybackRequest;
import app.media.SingleTrackRequest;
import app.media.TrackListRequest;

import app.media.source.AudioSourceType;

import app.station.StationHelpersKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

public final class MediaPlaylistController implements Player.Listener {
    public final MediaController controller;

    public MediaPlaylistController(MediaController controller) {
        this.controller = controller;
    }

    /**
     * Writes the batch's start index, and the end index when one is given, into the extras of the
     * first item only, and replaces item 0 in place. An empty list is left untouched, and a null
     * startIndex throws on intValue.
     */
    public static void putCustomIndices(ArrayList items, Integer startIndex, Integer endIndex) {
        if (items.isEmpty()) {
            return;
        }
        MediaItem mediaItem = (MediaItem) items.get(0);
        MediaItem.Builder itemBuilder = mediaItem.buildUpon();
        MediaMetadata mediaMetadata = mediaItem.mediaMetadata;
        MediaMetadata.Builder metadataBuilder = mediaMetadata.buildUpon();

        // When the item already has extras, that same Bundle object receives the keys; otherwise a
        // new Bundle is made.
        Bundle bundle = mediaMetadata.extras;
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("key:customStartIndex", startIndex.intValue());
        if (endIndex != null) {
            bundle.putInt("key:customEndIndex", endIndex.intValue());
        }
        metadataBuilder.setExtras(bundle);
        itemBuilder.setMediaMetadata(metadataBuilder.build());
        items.set(0, itemBuilder.build());
    }

    public final void setPlaylist(PlaybackRequest request) {
        MediaController controller = this.controller;
        // Stopping and clearing first means each request replaces whatever the controller held
        // before.
        controller.stop();
        controller.clearMediaItems();
        // A single track is built with the request's own origin and gets no listener; both list
        // branches below use AudioSourceType.Album.
        if (request instanceof SingleTrackRequest) {
            SingleTrackRequest trackRequest = (SingleTrackRequest) request;
            MediaItem newMediaItem = StationHelpersKt.buildMediaItem(trackRequest.track, trackRequest.origin);
            controller.setMediaItem(newMediaItem);
            controller.prepare();
            controller.play();
            return;
        }

        if (request instanceof IndexedTracksRequest) {
            IndexedTracksRequest indexedRequest = (IndexedTracksRequest) request;
            Iterable<AudioItem> iterable = indexedRequest.tracks;
            ArrayList mediaItems = new ArrayList<>();
            for (AudioItem audioItem : iterable) {
                mediaItems.add(StationHelpersKt.buildMediaItem(audioItem, AudioSourceType.Album));
            }
            int index = indexedRequest.startIndex;
            // A start index of 0 or below needs no earlier items, so the whole list goes through
            // setPlaylistItems.
            if (index > 0) {
                // Loads the items around the start index first; the rest follows once playback reports.
                if (index == mediaItems.size() - 1) {
                    int fromIndex = index - 1;

                    int toIndex = index;

                    List slice = CollectionsKt.slice(mediaItems, new IntRange(fromIndex, toIndex));

                    ArrayList visibleItems = new ArrayList<>(slice);


                    putCustomIndices(visibleItems, fromIndex, toIndex);

                    // Position 1 of the window is the requested track, because the window starts
                    // at index - 1 in both branches.
                    controller.setMediaItems(visibleItems, 1, 0L);
                    controller.prepare();
                    controller.play();
                    controller.addListener(new MoveItemsListener(this, mediaItems, index, controller));

                } else {
                    // Middle item: one neighbour on each side. For example, index 2 of 6 items
                    // gives slice 1..3, tagged 1 and 3.
                    int fromIndex = index - 1;

                    int toIndex = index + 1;

                    List slice = CollectionsKt.slice(mediaItems, new IntRange(fromIndex, toIndex));
                    ArrayList visibleItems = new ArrayList<>(slice);
                    putCustomIndices(visibleItems, fromIndex, toIndex);

                    controller.setMediaItems(visibleItems, 1, 0L);
                    controller.prepare();
                    controller.play();
                    controller.addListener(new MoveItemsListener(this, mediaItems, index, controller));


                }
            } else {
                setPlaylistItems(mediaItems);
                return;
            }
        } else {
            // Any request type other than the three handled ones ends in
            // NoWhenBranchMatchedException.
            if (!(request instanceof TrackListRequest)) {
                throw new NoWhenBranchMatchedException();
            }
            TrackListRequest listRequest = (TrackListRequest) request;
            Iterable<AudioItem> iterable = listRequest.tracks;
            ArrayList mediaItems = new ArrayList<>();

            for (AudioItem audioItem : iterable) {
                mediaItems.add(StationHelpersKt.buildMediaItem(audioItem, AudioSourceType.Album));
            }
            // Zero or one item is handed over directly with no listener, since nothing remains to
            // add later.
            if (mediaItems.size() > 1) {
                setPlaylistItems(mediaItems);
            } else {
                controller.setMediaItems(mediaItems);
                controller.prepare();
                controller.play();
            }
        }
    }

    /**
     * Gives the controller only items 0..1 at first (a shorter list whole); the listener keeps the
     * full list for the later update.
     */
    public final void setPlaylistItems(ArrayList items) {
        List trimFirst = CollectionsKt.take(items, 2);
        MediaController controller = this.controller;
        controller.setMediaItems(trimFirst);
        controller.prepare();
        controller.play();
        // With two items or fewer, the listener's later batch is empty, and putCustomIndices
        // leaves it as it is.
        controller.addListener(new RemoveItemsListener(controller, items));
    }
}
