package app.navigation

/** The base of app/sequence/BaseSequence and app/cast/RelativeSpec; it adds no members. */
abstract class ConsentNavigator
