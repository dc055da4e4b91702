package transform

import androidx.preference.Preference

/**
 * Gives the summary that a preference shows.
 */
interface Transform {
    fun getSummary(preference: Preference): CharSequence?
}
