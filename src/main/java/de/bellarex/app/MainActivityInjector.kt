package de.bellarex.app

/**
 * Members injector of [MainActivity]; the activity component (app.main.AppComponent)
 * implements it and sets the activity's @Inject fields.
 */
interface MainActivityInjector {
    fun injectMainActivity(activity: MainActivity)
}
