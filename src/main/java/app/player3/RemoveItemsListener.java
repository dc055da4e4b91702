package app.player3;

import androidx.media3.common.Player;
import androidx.media3.session.MediaController;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

/**
 * setPlaylistItems creates this with the full item list after giving the controller only items
 * 0..1.
 */
public final class RemoveItemsListener implements Player.Listener {
    public final MediaController controller;
    public final ArrayList items;

    public RemoveItemsListener(MediaController controller, ArrayList items) {
        this.controller = controller;
        this.items = items;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // Items 0 and 1 are already queued, so the rest starts at 2.
        ArrayList list = new ArrayList<>(CollectionsKt.slice(this.items, RangesKt.until(2, this.items.size())));
        // The player looks the rest up from the album's song 2 on.
        MediaPlaylistController.putCustomIndices(list, 2, null);
        MediaController controller = this.controller;
        controller.addMediaItems(list);
        controller.removeListener(this);
    }
}
