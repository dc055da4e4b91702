package app.fragments;

/**
 * Empty marker interface; app.main.FragmentComponent implements it.
 */
public interface FragmentEventObserver {
}
