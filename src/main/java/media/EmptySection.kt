/*
 * Section with no real content. It fills BaseSection's data with three placeholder items whose
 * cover is resolved from the section format.
 */
package media

import covers.CoverResolver

data class EmptySection(
    override val sectionId: Int,
    override val sectionName: String,
    override val sectionSlug: String,
    override val sectionFormat: SectionFormat,
) : BaseSection(
    sectionId,
    sectionName,
    sectionSlug,
    sectionFormat,
    listOf(
        EmptyMediaItem(CoverResolver.coverFor(sectionFormat)),
        EmptyMediaItem(CoverResolver.coverFor(sectionFormat)),
        EmptyMediaItem(CoverResolver.coverFor(sectionFormat))
    )
) {

    /**
     * The three placeholders are left out of the printed form.
     */
    override fun toString() =
        "Empty(sectionId=$sectionId, sectionName=$sectionName, sectionSlug=$sectionSlug, sectionFormat=$sectionFormat)"
}
