package media

/**
 * A catalogue section: still empty (placeholders) or filled with its items.
 */
sealed class BaseSection(
    open val sectionId: Int,
    open val sectionName: String,
    open val sectionSlug: String,
    open val sectionFormat: SectionFormat,
    open val data: List<BaseMediaItem>,
) {
    val id: Int
        get() = sectionId
    val title: String
        get() = sectionName
    val slug: String
        get() = sectionSlug
    val format: SectionFormat
        get() = sectionFormat
    val items: List<BaseMediaItem>
        get() = data
}
