package app.player2

/**
 * The kind of a click action that app.main.ClickDispatcher handles: each opens the container
 * dialog with one of MainViewModel's entries (StateUpdateK: navTarget, StateUpdateL:
 * secondaryFlow).
 */
enum class ActionType {
    StateUpdateK,
    StateUpdateL,
}
