/*
 * A single-method callback that receives a MediaPlaylistController.
 */
package app.listener;

import app.player3.MediaPlaylistController;

public interface Callback2 {

    void onEvent(MediaPlaylistController controller);
}
