package app.region;

/**
 * Empty marker interface; app.main.FragmentComponent implements it.
 */
public interface RegionObserver {
}
