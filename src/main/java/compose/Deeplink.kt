package compose

import errors.AppError

/**
 * Holds only the error, so two instances are equal when their errors are equal.
 */
internal data class Deeplink(
    val error: AppError,
)
