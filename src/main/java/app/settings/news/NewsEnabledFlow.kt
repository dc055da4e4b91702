package app.settings.news

import app.equalizer.EqualizerPreferences
import kotlinx.coroutines.flow.Flow

/**
 * The news-push toggle as stored by storeEnable ("key:hourly_news"): keyFlow0 under the name the
 * news settings read it by.
 */
val EqualizerPreferences.newsEnabled: Flow<Boolean>
    get() = keyFlow0
