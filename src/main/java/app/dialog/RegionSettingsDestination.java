package app.dialog;

public final class RegionSettingsDestination extends SettingsDestination {
    public static final RegionSettingsDestination instance = new RegionSettingsDestination(".region");

    public RegionSettingsDestination(String path) {
        super(path);
    }
}
