package app.player2

/**
 * The badge event that shows no badge: a subscriber, a disabled badge, or content that is neither
 * free nor live (ChangeCoroutine).
 */
object FunctionItem : ActionEvent
