package app.settings

/**
 * The login and subscription values that UserSettings reads from its store; a key that is absent
 * reads as "".
 */
data class SettingsState(
    val token: String = "",
    val refreshToken: String = "",
    val subscriptionType: String = "",
    val subscriptionSource: String = "",
    val subscriptionTitle: String = "",
    val userMail: String = "",
    val userAlexaLink: String = "",
)
