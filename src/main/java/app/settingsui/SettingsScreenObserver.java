package app.settingsui;

/**
 * Empty marker interface; app.main.FragmentComponent implements it.
 */
public interface SettingsScreenObserver {
}
