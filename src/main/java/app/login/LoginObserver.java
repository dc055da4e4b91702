package app.login;

/**
 * Empty marker interface; app.main.FragmentComponent implements it.
 */
public interface LoginObserver {
}
