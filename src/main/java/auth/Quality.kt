package auth

/**
 * The listener's region: value is what the settings store keeps, region what the API is sent.
 */
enum class Quality(val value: Int, val region: String) {
    GERMANY(0, "de"),
    AUSTRIA(1, "at"),
    SWISS(2, "ch"),
    INTERNATIONAL(3, "int"),
}
