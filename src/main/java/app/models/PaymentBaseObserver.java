package app.models;

/**
 * Empty marker interface; app.main.FragmentComponent implements it.
 */
public interface PaymentBaseObserver {
}
