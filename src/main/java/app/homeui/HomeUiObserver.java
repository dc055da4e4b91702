package app.homeui;

/**
 * Empty marker interface; app.main.FragmentComponent implements it.
 */
public interface HomeUiObserver {
}
