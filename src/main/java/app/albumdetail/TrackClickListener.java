package app.albumdetail;

import Lf.E_2;

import android.view.View;

import app.dispatch4.TaggedDelegate;
import app.model2.AlbumSong;
import app.model2.PresetItem;
import app.player3.MediaPlaylistController;
import de.bellarex.home.ui.album.AlbumDetailFragment;
import media.Playable;
import mediaitem.MediaItemFactory;
import p2.H_2;
import N5.b_2;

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
        // Assumes item.data is a PresetItem; its id is compared with the controller's current
        // item.
        int id = ((PresetItem) item.data).getId ();
        // When b_2.x is true, playback is paused; otherwise it is resumed or started.
        boolean isPlaying = b_2.x (item);
        AlbumSong album = this.album;
        AlbumDetailFragment fragment = (AlbumDetailFragment) binding.target;
        PlaylistViewModel viewModel = fragment.getAlbumViewModel ();
        int albumId = fragment.getAlbumArgs ().getAlbumId ();
        int categoryId = fragment.getAlbumArgs ().getAlbumCategoryId ();
        Integer itemPosition = album.index;
        if (!isPlaying) {
            MediaPlaylistController playlistController = viewModel.playlistController;
            // A null controller, holder or item id falls through to launching the job.
            if (playlistController != null) {
                H_2 holder = playlistController.controller.H0 ();
                if (holder != null) {
                    Integer itemId = MediaItemFactory.getItemId (holder);
                    // The same item is already loaded, so g() is called on it instead of loading
                    // it again.
                    if (itemId != null && itemId.intValue () == id) {
                        MediaPlaylistController playlistController2 = viewModel.playlistController;
                        if (playlistController2 != null)
                            playlistController2.controller.g ();
                        return;
                    }
                }
            }
            // Carries the album and category ids, the row position and the album index into the
            // view model scope.
            ReportLoadJob job = new ReportLoadJob (viewModel, albumId, categoryId, this.position, itemPosition, null);
            E_2.v (viewModel.scope, null, job, 3);
            return;
        }
        MediaPlaylistController playlistController3 = viewModel.playlistController;
        // Pausing does nothing when no controller is set.
        if (playlistController3 != null) {
            playlistController3.controller.pause();
        }
    }
}
