package prefs

/**
 * The maxi player's favourites store (DependencyProvider passes AppComponent.feedRepository, the
 * same repository the favourites list uses): add and remove the playing station, refresh.
 */
typealias AppPreferences = app.favorites.FeedRepository
