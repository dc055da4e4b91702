package app.detail

/** The maxi player's screen state (MaxiPlayerViewModel.uiState): the same class as its controls' state. */
typealias DetailState = controls.PlayerControlsState
