package de.bellarex.app

/**
 * Members injector of [MainFragment]; the fragment component (app.main.FragmentComponent)
 * implements it and sets the fragment's @Inject fields.
 */
interface MainFragmentInjector {
    fun injectMainFragment(fragment: MainFragment)
}
