package app.consent

import app.consent.fetch.ConsentBridge
import logging.Logger2
import logging.levels.LogLevel2

// The logger is accepted but not kept.
class ConsentLoggerConfig(
    val cookieInformationService: ConsentBridge,
    logger: Logger2,
    val loggerLevel: LogLevel2
)
