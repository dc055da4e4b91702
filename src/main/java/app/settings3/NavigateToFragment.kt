/*
 * A navigation event that carries the Route to navigate to.
 */
package app.settings3

import app.dialog.Route

data class NavigateToFragment(val destination: Route) : NavigationEvent
