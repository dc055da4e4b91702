/*
 * Declares a base for stores that read and clear a consent value kept in private shared
 * preferences.
 */
package app.holder

import android.content.Context
import android.content.SharedPreferences

abstract class ConsentStore(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("ConsentPreferences", Context.MODE_PRIVATE)

    abstract fun readConsent(): String?

    abstract fun clearConsent()
}
