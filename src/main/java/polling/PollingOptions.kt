package polling

/**
 * How many custom exception events a session keeps, and whether sessions are collected.
 */
class PollingOptions(val maxCustomExceptionEvents: Int, val collectSessions: Boolean)
