package app.webview;

/**
 * Empty marker interface; app.main.FragmentComponent implements it.
 */
public interface WebObserver {
}
