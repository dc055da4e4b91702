package app.services;

/**
 * Empty marker interface; app.main.ServiceComponent implements it.
 */
public interface MarkerComponent {
}
