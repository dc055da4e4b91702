package app.ui2

import de.bellarex.app.MainActivity

/**
 * Member injector of [MainActivity], implemented by the activity component: it fills the
 * activity's @Inject fields.
 */
interface MainActivityInjector {
    fun injectMainActivity(activity: MainActivity)
}
