package app.event

import androidx.annotation.ColorRes
import de.bellarex.app.R

/** The kind of a snackbar message; [colorAttr] is the colour resource of its card. */
enum class SnackbarType(@ColorRes val colorAttr: Int) {
    Success(R.color.snackbar_success),
    Neutral(R.color.snackbar_info),
    Warning(R.color.snackbar_warning),
    Error(R.color.snackbar_error),
}
