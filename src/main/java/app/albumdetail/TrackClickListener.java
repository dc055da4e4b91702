/*
 * Click handler for one album track row. It holds the row's Playable, the row's position, an
 * AlbumSong and a delegate whose target is the AlbumDetailFragment. If the row's id equals the
 * playing id stored in the Playable, the player is paused. If the id equals the controller's
 * current media item, play resumes; otherwise reportLoad is launched in the view model's scope
 * with the album id, category id, row position and the AlbumSong's index.
 */
package app.albumdetail;

import android.view.View;

import androidx.media3.common.MediaItem;

import app.dispatch4.TaggedDelegate;
import app.model2.AlbumSong;
import app.model2.PresetItem;
import app.player3.MediaPlaylistController;
import de.bellarex.home.ui.album.AlbumDetailFragment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import media.MediaItemFactory;
import media.Playable;

// Handles a click on an album track: pauses, resumes or starts playback.
public final class TrackClickListener implements View.OnClickListener {
    public final TaggedDelegate binding;
    public final Playable item;
    public final int position;
    public final AlbumSong album;

    public TrackClickListener (TaggedDelegate binding, Playable item, int position, AlbumSong album) {
        this.binding = binding;
        this.item = item;
        this.position = position;
        this.album = album;
    }

    @Override
    public final void onClick (View view) {
        Playable item = this.item;
        // getData must hold a PresetItem; any other type throws ClassCastException.
        int id = ((PresetItem) item.getData ()).getId ();
        // When this row is the playing track, playback is paused; otherwise it is resumed or
        // started.
        boolean isPlaying = item.getCurrentlyPlaying () != null && item.getCurrentlyPlaying ().intValue () == id;
        AlbumSong album = this.album;
        // binding.target must be the AlbumDetailFragment, whose args and view model supply the ids
        // and the player.
        AlbumDetailFragment fragment = (AlbumDetailFragment) binding.target;
        PlaylistViewModel viewModel = fragment.getAlbumViewModel ();
        int albumId = fragment.getArgs ().getAlbumId ();
        int categoryId = fragment.getArgs ().getAlbumCategoryId ();
        // Kept as an Integer and passed to reportLoad unchanged.
        Integer itemPosition = album.getIndex ();
        if (!isPlaying) {
            MediaPlaylistController playlistController = viewModel.getPlayer ();
            // Without a player, the current-item check is skipped and a load is launched.
            if (playlistController != null) {
                MediaItem holder = playlistController.controller.getCurrentMediaItem ();
                // A null current media item also falls through to the load.
                if (holder != null) {
                    Integer itemId = MediaItemFactory.getItemId (holder);
                    // The same item is already loaded, so it is played instead of loaded again.
                    if (itemId != null && itemId.intValue () == id) {
                        MediaPlaylistController playlistController2 = viewModel.getPlayer ();
                        if (playlistController2 != null)
                            playlistController2.controller.play ();
                        return;
                    }
                }
            }
            int position = this.position;
            // launch returns at once and reportLoad runs later in the view model's scope, so the
            // click does not wait for the load.
            BuildersKt.launch (viewModel.getScope (), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> ReportLoadJobKt.reportLoad (viewModel, albumId, categoryId, position, itemPosition, continuation));
            return;
        }
        MediaPlaylistController playlistController3 = viewModel.getPlayer ();
        // Without a player, a click on the playing row does nothing.
        if (playlistController3 != null) {
            playlistController3.controller.pause();
        }
    }
}
