/*
 * Wraps one mood in a MoodDetail and emits it on the view model's navigation events.
 */
package home.ui

import app.dialog.MoodDetail
import media.MoodData

class ItemCollector(
	private val viewModel: MoodViewModel,
	private val source: MoodData,
) {
	suspend fun sendMoodDetail() {
        viewModel.navigationEvents.emit(
            value = MoodDetail(source)
        )
    }
}
