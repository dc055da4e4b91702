/*
 * Wraps a mood in a detail route and emits it for navigation.
 */
package app.home.observers

import app.dialog.MoodDetail
import media.MoodData

suspend fun HomePlayerViewModel.emitFirstItem(item: MoodData) {
    navigationFlow.emit(MoodDetail(item))
}
