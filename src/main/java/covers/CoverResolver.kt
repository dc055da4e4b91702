package covers

import media.CoverType
import media.SectionFormat

/**
 * The cover size that a section's format draws its items with.
 */
object CoverResolver {
    fun coverFor(format: SectionFormat): CoverType = when (format) {
        SectionFormat.MEDIUM -> CoverType.MEDIUM
        SectionFormat.LARGE -> CoverType.LARGE
        SectionFormat.LIVE -> CoverType.FULL_SIZE
        SectionFormat.STATIONS, SectionFormat.SMALL, SectionFormat.CATEGORY_GROUP -> CoverType.SMALL
    }
}
