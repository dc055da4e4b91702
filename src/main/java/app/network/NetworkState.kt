package app.network

/**
 * What NetworkMonitor.stateFlow emits when the connectivity callbacks fire.
 */
sealed interface NetworkState

data object NetworkAvailable : NetworkState

data object NetworkUnavailable : NetworkState
