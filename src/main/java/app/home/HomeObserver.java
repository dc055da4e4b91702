package app.home;

/**
 * Empty marker interface; app.main.FragmentComponent implements it.
 */
public interface HomeObserver {
}
