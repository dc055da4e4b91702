package app.settings3

/**
 * Where on the settings screen the subscription/login dialog was asked for; its label is reported
 * as the content type of the select_content event that showContainerDialog tracks.
 */
enum class TimelineSource(val label: String) {
    QUALITY("quality"),
    NEWS("news"),
}
