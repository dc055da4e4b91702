/*
 * Turns a section into a navigation event: category-group sections go to the moods destination,
 * and every other format goes to the section's own detail.
 */
package app.home.observers

import app.dialog.MoodsDestination
import app.dialog.SectionDetail
import media.BaseSection
import media.SectionFormat

suspend fun BaseSection.emitCategoryGroup(viewModel: HomePlayerViewModel) {
    if (format == SectionFormat.CATEGORY_GROUP) {
        viewModel.navigationFlow.emit(MoodsDestination.instance)
    } else {
        viewModel.navigationFlow.emit(SectionDetail(this))
    }
}
