package app.dialog

/**
 * Actions on a dialog: the container's header clicks (close, back) and dismissal, and the
 * answers of a prompt dialog (enable, later).
 */
enum class DialogAction {
    ON_CLOSE_CLICK,
    ON_BACK_CLICK,
    DISMISS,
    ENABLE,
    LATER,
}
