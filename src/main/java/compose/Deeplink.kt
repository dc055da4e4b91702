/*
 * Internal data holder that wraps a single AppError value.
 */
package compose

import app.error.AppError

internal data class Deeplink(
    val error: AppError,
)
