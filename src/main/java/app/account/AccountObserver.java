package app.account;

/**
 * Empty marker interface; app.main.FragmentComponent implements it.
 */
public interface AccountObserver {
}
