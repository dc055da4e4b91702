package app.dialog

/**
 * A request sent on a screen's navigation events, coded by [kind]; kind 3 asks the screen to open
 * the dialog container (ContainerDialogFragment) for the show request set just before.
 */
data class DialogRequest(val kind: Int)
