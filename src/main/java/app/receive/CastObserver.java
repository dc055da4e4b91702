package app.receive;

/**
 * Empty marker interface; app.main.FragmentComponent implements it.
 */
public interface CastObserver {
}
