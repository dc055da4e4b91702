package app.config

import android.content.Context

/**
 * API config of the repositories: the backend's base URL and the content language. The base URL
 * is a setting (SharedPreferences [PREFS_NAME], key [KEY_BASE_URL], e.g. "http://127.0.0.1:8080")
 * that names no fixed host; callers append paths that start with '/', so a trailing slash is
 * dropped.
 */
class ContextHolder {

    lateinit var context: Context

    fun baseUrl(): String {
        val url = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_BASE_URL, null)
        check(!url.isNullOrBlank()) { "API base URL is not set ($PREFS_NAME/$KEY_BASE_URL)" }
        return url.trimEnd('/')
    }

    /**
     * Language code of the device's first locale, e.g. "de".
     */
    fun language(): String = context.resources.configuration.locales.get(0).language

    /**
     * Key of the language-keyed slug maps (category-slugs): the content language.
     */
    fun key(): String = language()

    companion object {
        const val PREFS_NAME = "api_config"
        const val KEY_BASE_URL = "base_url"
    }
}
