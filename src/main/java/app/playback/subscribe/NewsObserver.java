package app.playback.subscribe;

/**
 * Empty marker interface; app.main.FragmentComponent implements it.
 */
public interface NewsObserver {
}
