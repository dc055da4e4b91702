package app.settings3

import app.dialog.Destination

/**
 * A dialog-container destination built from a Destination mask: an odd mask is the bare
 * container ("exampleapp://dialog_container", the login/subscription dialog), an even one its
 * ".error" page.
 */
class IndexedDestination(mask: Int) : Destination(mask)
