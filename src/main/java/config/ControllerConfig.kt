/*
 * Bundles a controller identifier with the consent dependencies passed alongside it.
 */
package config

import app.consent.model.ConsentDependencies
import options.UiVariant

class ControllerConfig(
    val controllerId: String,
    // accepted but not stored
    uiVariant: UiVariant,
    val settings: ConsentDependencies
)
