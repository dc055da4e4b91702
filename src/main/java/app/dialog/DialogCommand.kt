package app.dialog

/**
 * A command of the maxi player, sent through its progress flow once a dialog request is shown;
 * [command] says which (the playback-mode switch sends 3).
 */
data class DialogCommand(val command: Int)
