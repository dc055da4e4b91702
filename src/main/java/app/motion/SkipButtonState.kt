package app.motion

import app.player.controls.FunctionUiStateHolder

/** A skip button's state on the maxi player: [enabled] while the button may act. */
data class SkipButtonState(override val enabled: Boolean) : FunctionUiStateHolder
