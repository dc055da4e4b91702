package ui.components

/** The maxi player's bottom sheets (panels) that its menu items and info buttons open. */
enum class ComponentKind {
    CAST,
    CAST_INFO,
    EQUALIZER,
    EXTENDED_FUNCTIONS,
    INFO_CHANNEL,
    INFO_TITLE,
    PREMIUM_NEWS,
    PREMIUM_NEWS_ACTIVATED,
    PREMIUM_NEWS_DEACTIVATED,
    SHARE,
    SLEEPTIMER,
}
