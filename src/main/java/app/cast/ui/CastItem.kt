package app.cast.ui

/**
 * The maxi player's menu items; each toggleable item has its "Toggled" twin for the active state.
 * Tracking and the Cast availability check match them by ordinal, so the order is fixed.
 */
enum class CastItem {
    Connection,
    Equalizer,
    EqualizerToggled,
    Save,
    SaveToggled,
    News,
    NewsToggled,
    Sleeptimer,
    SleeptimerToggled,
    Share,
    More,
}
