package app.process

import analytics.ContentCategory

/**
 * A screen's view model that shows the content of one section: UiEventCollector kind 14 stores
 * each new [ContentState] in [currentState] and loads its section's content.
 */
interface ContentViewModel {
    var currentState: ContentState?

    fun loadContent(sectionId: Int, category: ContentCategory)
}
