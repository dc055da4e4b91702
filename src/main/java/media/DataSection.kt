/*
 * Section holding a typed list of real media items, all passed to BaseSection.
 */
package media

data class DataSection<T : BaseMediaItem>(
    override val sectionId: Int,
    override val sectionName: String,
    override val sectionSlug: String,
    override val sectionFormat: SectionFormat,
    override val data: List<T>,
) : BaseSection(sectionId, sectionName, sectionSlug, sectionFormat, data) {

    /**
     * Prints with the label Data instead of the generated DataSection form.
     */
    override fun toString() =
        "Data(sectionId=$sectionId, sectionName=$sectionName, sectionSlug=$sectionSlug, sectionFormat=$sectionFormat, data=$data)"
}
