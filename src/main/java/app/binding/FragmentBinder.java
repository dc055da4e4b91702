package app.binding;

/**
 * Empty marker interface; app.main.ServiceComponent implements it.
 */
public interface FragmentBinder {
}
