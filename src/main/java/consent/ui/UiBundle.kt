/*
 * Pairs a predefined UI holder with an application object. Both are read-only.
 */
package consent.ui

class UiBundle(uiHolder: PredefinedUiHolder, uiApplication: P8.a_2) {
    val uiHolder: PredefinedUiHolder = uiHolder
    val uiApplication: P8.a_2 = uiApplication
}
