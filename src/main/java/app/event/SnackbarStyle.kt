package app.event

/** The toast type names that a snackbar's analytics event reports, by [SnackbarType]. */
enum class SnackbarStyle(val type: String) {
    SUCCESS("success"),
    INFO("info"),
    WARNING("warning"),
    ERROR("error"),
}
