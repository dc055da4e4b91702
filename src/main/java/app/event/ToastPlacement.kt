package app.event

/** Where a toast shows: pinned to the top like the snackbars (DEFAULT) or at the bottom. */
enum class ToastPlacement {
    DEFAULT,
    Bottom,
}
