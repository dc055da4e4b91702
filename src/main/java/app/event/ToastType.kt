package app.event

/** The kind of a toast: the same kinds (and card colours) as a snackbar's. */
typealias ToastType = SnackbarType
