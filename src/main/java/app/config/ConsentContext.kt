/*
 * Bundles an optional consent configuration with a logger for consent code.
 */
package app.config

import app.dispatch.ConsentConfig
import logging.Logger

class ConsentContext(
    val config: ConsentConfig?,
    val logger: Logger
)
{
    companion object
}
