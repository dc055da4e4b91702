package app.process

import media.BaseSection

/** What a [ContentViewModel] shows: its [section]. */
interface ContentState {
    val section: BaseSection
}
