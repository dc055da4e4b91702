/*
 * Finishes the staged load that MediaPlaylistController.setPlaylist starts for an indexed request.
 * On the first isPlaying change, whether true or false, it adds the tracks after the queued window
 * and then the tracks before it. It then unregisters itself, so it runs only once.
 */
package app.player3;

import androidx.media3.common.Player;
import androidx.media3.session.MediaController;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

public final class MoveItemsListener implements Player.Listener {
    public final MediaPlaylistController owner;
    public final ArrayList items;
    public final int index;
    public final MediaController controller;

    public MoveItemsListener(MediaPlaylistController owner, ArrayList items, int index, MediaController controller) {
        this.owner = owner;
        this.items = items;
        this.index = index;
        this.controller = controller;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        int i = this.index + 2;
        ArrayList arrayList = this.items;
        List nextTracks = CollectionsKt.slice(arrayList, new IntRange(i, arrayList.size() - 1));
        ArrayList nextItems = new ArrayList<>(nextTracks);
        this.owner.getClass();
        MediaPlaylistController.putCustomIndices(nextItems, Integer.valueOf(i), null);
        MediaController controller = this.controller;
        // The tail is added before the head is prepended, so its position is taken in a list that
        // holds only the window. For example, with index 1 of 5 items, items 3..4 go in at
        // position 3.
        controller.addMediaItems(i, nextItems);
        int prevTracksIndex = this.index - 2;
        // The head runs from item 0 to index - 2, the item just before the window, and is inserted
        // at position 0. With index 1 the slice 0..-1 is empty and nothing is added.
        List prevTracks = CollectionsKt.slice(this.items, new IntRange(0, prevTracksIndex));
        ArrayList prevItems = new ArrayList<>(prevTracks);
        MediaPlaylistController.putCustomIndices(prevItems, 0, Integer.valueOf(prevTracksIndex));
        controller.addMediaItems(0, prevItems);
        controller.removeListener(this);
    }
}
