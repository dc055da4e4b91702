package app.content;

/**
 * Empty marker interface; app.main.FragmentComponent implements it.
 */
public interface ListContentObserver {
}
