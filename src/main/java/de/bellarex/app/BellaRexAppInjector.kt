package de.bellarex.app

/**
 * Members injector of [BellaRexApp]; the singleton component ([app.main.AppComponent2])
 * implements it and sets the app's @Inject fields.
 */
interface BellaRexAppInjector {
    fun injectBellaRexApp(app: BellaRexApp)
}
