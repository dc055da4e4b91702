/*
 * Rebuilds a PurposeRestriction from the id-code key made by PurposeRestriction.hash.
 */
package app.consent4

import app.consent4.PurposeRestriction
import app.consent4.RestrictionTypeMapper
import app.cast.InvalidArgument

object RestrictionHashParser {
    fun parse(hash: String): PurposeRestriction {
        val parts = hash.split("-")
        val vector = PurposeRestriction()
        // A key without exactly one dash throws InvalidArgument, and a non-numeric part makes
        // toInt throw. For example, "3-1" gives purpose 3 and whatever type fromValue maps 1 to.
        if (parts.size == 2) {
            vector.purposeId = parts[0].toInt()
            vector.restrictionType = RestrictionTypeMapper.fromValue(parts[1].toInt())
            return vector
        } else {
            throw InvalidArgument(hash, "hash")
        }
    }
}
