package app.viewmodel

import dagger.hilt.EntryPoint

/**
 * Entry point of the activity component (app.main.AppComponent) through which the Hilt
 * activities build their view-model factory.
 */
@EntryPoint
interface ActivityEntryPoint
