package app.network3

/** The consent UI's state, a new one of which consent/ui/UiStateFactory makes each time. */
class ConsentUiState
