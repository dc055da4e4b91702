/*
 * Route path carries the section id and slug, and neither is URI-encoded.
 */
package app.dialog

import media.BaseSection

data class SectionDetail(val section: BaseSection) :
    Route("exampleapp://section_detail/${section.id}/${section.slug}")
