package app.album;

/**
 * Empty marker interface; app.main.FragmentComponent implements it.
 */
public interface AlbumDetailObserver {
}
