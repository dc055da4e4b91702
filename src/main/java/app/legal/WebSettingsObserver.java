package app.legal;

/**
 * Empty marker interface; app.main.FragmentComponent implements it.
 */
public interface WebSettingsObserver {
}
