package app.main

import app.player2.ActionEvent
import app.player2.ActionType

/** A click action for ClickDispatcher kind 0: the [ActionType] of the container entry it opens. */
class ActionTypeEvent(val type: ActionType) : ActionEvent

/** The [ActionType] an event asks for; an event that names none throws ClassCastException. */
val ActionEvent.type: ActionType
    get() = (this as ActionTypeEvent).type
