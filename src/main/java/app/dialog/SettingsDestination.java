package app.dialog;

public abstract class SettingsDestination extends Route {
    public SettingsDestination(String path) {
        // Settings routes never carry options; the subclass path is appended to the settings
        // prefix.
        super("exampleapp://settings" + path, null);
    }
}
