/*
 * Holds a purpose id and a restriction type, and turns the pair into a string key of the form
 * id-code. PurposeRestrictionVector uses that key to group ids, and RestrictionHashParser splits
 * it back into a new object.
 */
package app.consent4

class PurposeRestriction(
    var purposeId: Int? = null,
    var restrictionType: RestrictionType? = null,
) {
    /**
     * The key is built only for a positive id and one of the three listed types; anything else
     * throws a plain Throwable. A null type fails earlier, in requireRestrictionType. For example,
     * purpose 3 gives "3-" followed by the type's code.
     */
    fun hash(): String {
        val restrictionType = this.requireRestrictionType()
        val isValid = restrictionType == RestrictionType.NOT_ALLOWED
                || restrictionType == RestrictionType.REQUIRE_CONSENT
                || restrictionType == RestrictionType.REQUIRE_LI
        val id = this.purposeId
        if (id != null && id > 0 && isValid) {
            return "$id-${restrictionType.code}"
        } else throw Throwable("cannot hash invalid PurposeRestriction")
    }

    fun requireRestrictionType(): RestrictionType {
        val value: RestrictionType? = this.restrictionType
        if (value != null) {
            return value
        }
        throw UninitializedPropertyAccessException("lateinit property restrictionType has not been initialized")
    }
}
