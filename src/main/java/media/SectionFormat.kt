package media

/**
 * The app's form of a catalogue section's format (section.Format on the wire).
 */
enum class SectionFormat {
    STATIONS,
    LIVE,
    SMALL,
    MEDIUM,
    LARGE,
    CATEGORY_GROUP,
}
