package app.favorites;

/**
 * Empty marker interface; app.main.FragmentComponent implements it.
 */
public interface FavoritesObserver {
}
