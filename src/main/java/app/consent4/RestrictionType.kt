package app.consent4

/**
 * What a publisher restricts for a purpose; [code] is the value that a restriction's hash and the
 * consent string carry (RestrictionTypeMapper reads it back).
 */
enum class RestrictionType(val code: Int) {
    NOT_ALLOWED(0),
    REQUIRE_CONSENT(1),
    REQUIRE_LI(2),
}
