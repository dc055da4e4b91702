/*
 * Opens a route by its deep-link URI alone, with no action or MIME type, using the route's
 * navigation options.
 */
package app.ui

import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import app.dialog.Route

fun navigateToDeepLink(navController: NavController, destination: Route) {
    navController.navigate(NavDeepLinkRequest(destination.uri, null, null), destination.options)
}
