package app.player.controls

/**
 * A player control's state as its click handlers read it: the maxi player's skip-back click
 * (ActionLambda's default kind) runs only while [enabled].
 */
interface FunctionUiStateHolder {
    val enabled: Boolean
}
