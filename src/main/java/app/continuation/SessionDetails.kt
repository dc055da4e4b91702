/*
 * Wraps a single session identifier string as an immutable value.
 */
package app.continuation

data class SessionDetails(
    val sessionId: String
)
