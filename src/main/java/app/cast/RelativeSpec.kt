/*
 * ConsentNavigator subclass whose only addition is the Anchor its placement is relative to.
 */
package app.cast

import app.navigation.ConsentNavigator
import app.position.Anchor

class RelativeSpec(val relativeTo: Anchor) : ConsentNavigator() {}
