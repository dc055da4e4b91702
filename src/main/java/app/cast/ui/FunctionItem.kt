/*
 * Declares the extended-functions sheet's entries as enum constants, each tying a label string, an
 * icon drawable and a description string resource together, with two flags left at their
 * constructor defaults.
 */
package app.cast.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.bellarex.R

/**
 * The entries of the maxi player's extended-functions sheet, with their label, icon and
 * description; whether one is enabled or restricted is decided by [ExtendedFunctionUiState].
 */
enum class FunctionItem(
    @StringRes val label: Int,
    @DrawableRes val icon: Int,
    @StringRes val description: Int,
    val highlighted: Boolean = false,
    val isChecked: Boolean = false,
) {
    /**
     * Every entry passes only the three resource ids, so highlighted and isChecked are false for
     * all eleven; a flag that differs per entry must be passed here.
     */
    BOOKMARK(R.string.function_bookmark, R.drawable.ic_function_bookmark, R.string.function_bookmark_description),
    FAVORITE(R.string.function_favorite, R.drawable.ic_function_favorite, R.string.function_favorite_description),
    VIDEO_QUALITY(R.string.function_video_quality, R.drawable.ic_function_video_quality, R.string.function_video_quality_description),
    AUDIO_QUALITY(R.string.function_audio_quality, R.drawable.ic_function_audio_quality, R.string.function_audio_quality_description),
    SKIP_SECONDS_FORWARD(R.string.function_skip_forward, R.drawable.ic_function_skip_forward, R.string.function_skip_forward_description),
    PLAYBACK_SPEED(R.string.function_playback_speed, R.drawable.ic_function_playback_speed, R.string.function_playback_speed_description),
    SLEEP_TIMER(R.string.function_sleep_timer, R.drawable.ic_function_sleep_timer, R.string.function_sleep_timer_description),
    SHARE(R.string.function_share, R.drawable.ic_function_share, R.string.function_share_description),
    /**
     * Connection keeps its mixed-case name, so name and valueOf use "Connection" and lookups by
     * name must match that case.
     */
    Connection(R.string.function_connection, R.drawable.ic_function_connection, R.string.function_connection_description),
    DOWNLOAD(R.string.function_download, R.drawable.ic_function_download, R.string.function_download_description),
    /**
     * Declaration order sets each ordinal, so inserting an entry before here shifts the ordinals
     * after it.
     */
    AUDIO(R.string.function_audio, R.drawable.ic_function_audio, R.string.function_audio_description),
}
