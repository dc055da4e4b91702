package app.player2

/**
 * An event for the player screen's badge: VisibleState shows it with its type.
 */
interface ActionEvent
