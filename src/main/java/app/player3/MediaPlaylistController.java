package app.player3;

import Ff.g_2;

import android.os.Bundle;

import app.media.AudioItem;
import app.media.IndexedTracksRequest;
import app.media.PlaybackRequest;
import app.media.SingleTrackRequest;
import app.media.TrackListRequest;

import app.playback.PlaybackOrigin;

import app.station.StationHelpersKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import app.collections.l_2;
import app.collections.n_2;

import p2.H_2;
import p2.J_2;
import p2.K_2;
import p2.U_2;
import p2.w_2;

import z3.s_2;
import z3.t_2;

public final class MediaPlaylistController implements U_2 {
    public final t_2 controller;

    public MediaPlaylistController(t_2 controller) {
        this.controller = controller;
    }

    /**
     * Changes only the first item, writing the start index and, when given, the end index into its
     * metadata extras. An empty list is left untouched.
     */
    public static void putCustomIndices(ArrayList items, Integer startIndex, Integer endIndex) {
        if (items.isEmpty()) {
            return;
        }
        H_2 mediaItem = (H_2) items.get(0);
        w_2 itemBuilder = mediaItem.f();
        K_2 mediaMetadata = mediaItem.s;
        J_2 metadataBuilder = mediaMetadata.f();

        // When the metadata already has a bundle, it is written to in place, so the old metadata
        // object also sees the new keys.
        Bundle bundle = mediaMetadata.b0;
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("key:customStartIndex", startIndex.intValue());
        if (endIndex != null) {
            bundle.putInt("key_customEndIndex", endIndex.intValue());
        }
        metadataBuilder.G = bundle;
        itemBuilder.k = new K_2(metadataBuilder);
        items.set(0, itemBuilder.a());
    }

    /**
     * Stops the controller and then loads by request type: a single track, a list with a start
     * index, or a plain list. Any other type throws.
     */
    public final void setPlaylist(PlaybackRequest request) {
        t_2 controller = this.controller;
        controller.stop();
        controller.s();
        if (request instanceof SingleTrackRequest) {
            SingleTrackRequest trackRequest = (SingleTrackRequest) request;
            H_2 newMediaItem = StationHelpersKt.buildMediaItem(trackRequest.track, trackRequest.origin);
            controller.Q0();
            s_2 playerCommands = controller.c;
            if (!playerCommands.isConnected()) {
                s2.b_2.I("MediaController", "The controller is not connected. Ignoring setMediaItem().");
            } else {
                playerCommands.I0(newMediaItem);
            }
            controller.a();
            controller.g();
            return;
        }

        if (request instanceof IndexedTracksRequest) {
            IndexedTracksRequest indexedRequest = (IndexedTracksRequest) request;
            Iterable<AudioItem> iterable = indexedRequest.tracks;
            ArrayList mediaItems = new ArrayList<>(n_2.m0(iterable, 10));
            for (AudioItem audioItem : iterable) {
                mediaItems.add(StationHelpersKt.buildMediaItem(audioItem, PlaybackOrigin.DEFAULT));
            }
            int index = indexedRequest.startIndex;
            // A start index of 0 or less loads the whole list the same way a plain track list
            // does.
            if (index > 0) {
                // Loads the items around the start index first; the rest follows once playback reports.
                if (index == mediaItems.size() - 1) {
                    // At the last item there is nothing after it, so the window is two items:
                    // index 4 of 5 gives 3..4.
                    int fromIndex = index - 1;

                    int toIndex = index;

                    List slice = l_2.Q0(mediaItems, new g_2(fromIndex, toIndex, 1));

                    ArrayList visibleItems = l_2.Z0(slice);


                    putCustomIndices(visibleItems, fromIndex, toIndex);

                    controller.v0(1, 0L, visibleItems);
                    controller.a();
                    controller.g();
                    // The listener gets the full list so it can add the items outside the window
                    // later.
                    controller.K(new MoveItemsListener(this, mediaItems, index, controller));

                } else {
                    // Otherwise the window is three items: index 2 gives 1..3, and those bounds
                    // are written into the first item.
                    int fromIndex = index - 1;

                    int toIndex = index + 1;

                    List slice = l_2.Q0(mediaItems, new g_2(fromIndex, toIndex, 1));
                    ArrayList visibleItems = l_2.Z0(slice);
                    putCustomIndices(visibleItems, fromIndex, toIndex);

                    controller.v0(1, 0L, visibleItems);
                    controller.a();
                    controller.g();
                    controller.K(new MoveItemsListener(this, mediaItems, index, controller));


                }
            } else {
                setPlaylistItems(mediaItems);
                return;
            }
        } else {
            if (!(request instanceof TrackListRequest)) {
                throw new NoWhenBranchMatchedException();
            }
            TrackListRequest listRequest = (TrackListRequest) request;
            Iterable<AudioItem> iterable = listRequest.tracks;
            ArrayList mediaItems = new ArrayList<>(n_2.m0(iterable, 10));

            for (AudioItem audioItem : iterable) {
                mediaItems.add(StationHelpersKt.buildMediaItem(audioItem, PlaybackOrigin.DEFAULT));
            }
            // More than one item goes through the staged load; zero or one item is handed over
            // directly.
            if (mediaItems.size() > 1) {
                setPlaylistItems(mediaItems);
            } else {
                controller.h0(mediaItems);
                controller.a();
                controller.g();
            }
        }
    }

    /**
     * Gives the controller only items 0..1 at first; the listener keeps the full list for the
     * later update.
     */
    public final void setPlaylistItems(ArrayList items) {
        List trimFirst = l_2.Q0(items, new g_2(0, 1, 1));
        t_2 controller = this.controller;
        controller.h0(trimFirst);
        controller.a();
        controller.g();
        controller.K(new RemoveItemsListener(controller, items));
    }
}
