package update

/**
 * Which of the two update entries of the app-version answer an UpdateData came from.
 */
enum class UpdateType {
    RECOMMENDED,
    REQUIRED,
}
