package app.dialog

/**
 * A request sent on a screen's navigation events: kind 3 is the route of the bare dialog container
 * (ContainerDialogFragment, "exampleapp://dialog_container"), which shows the show request set just
 * before. It is the settings' IndexedDestination, so the screens' collectors navigate to it as to
 * any Route.
 */
typealias DialogRequest = app.settings3.IndexedDestination
