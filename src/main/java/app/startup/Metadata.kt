package app.startup

/**
 * Emitted as Success(Metadata) when startup is done and the app may go on to its first screen.
 */
object Metadata
