package app.dialog;

public final class AudioSettingsDestination extends SettingsDestination {
    public static final AudioSettingsDestination instance = new AudioSettingsDestination(".audio");

    public AudioSettingsDestination(String path) {
        super(path);
    }
}
