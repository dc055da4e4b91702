package app.dialog;

public final class NewsSettingsDestination extends SettingsDestination {
    public static final NewsSettingsDestination instance = new NewsSettingsDestination(".news");

    public NewsSettingsDestination(String path) {
        super(path);
    }
}
