package auth

/**
 * Where a subscription was bought; only ANDROID ones can be managed in the app.
 */
enum class DialogType {
    ANDROID,
    APPLE,
    WEB,
    INTERN,
}
