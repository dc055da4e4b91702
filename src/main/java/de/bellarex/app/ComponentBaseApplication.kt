package de.bellarex.app

import android.app.Application
import app.main.AppComponent2
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.managers.ComponentSupplier
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Hilt base of [BellaRexApp]: builds the singleton component [AppComponent2] once, on first use,
 * and injects the application's fields before its own onCreate body runs.
 */
abstract class ComponentBaseApplication : Application(), GeneratedComponentManagerHolder {

    private var injected = false

    private val componentManager = ApplicationComponentManager(
        ComponentSupplier { AppComponent2(ApplicationContextModule(this)) }
    )

    final override fun componentManager(): ApplicationComponentManager = componentManager

    final override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        injectMembers()
        super.onCreate()
    }

    /** Injects once; a second call leaves the fields as they are. */
    protected fun injectMembers() {
        if (!injected) {
            injected = true
            (generatedComponent() as BellaRexAppInjector).injectBellaRexApp(this as BellaRexApp)
        }
    }
}
