/*
 * Context extensions that give separate preferences stores for settings and internal values.
 */
package app.di2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps one instance for all Contexts in the process.
 */
val Context.settingsDataStore: DataStore<Preferences>
        by preferencesDataStore("file:settings")

val Context.internalDataStore: DataStore<Preferences>
        by preferencesDataStore("file:internal")
