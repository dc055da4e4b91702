/*
 * A failed HolderResult carrying an optional message and an optional cause.
 */
package app.holder

data class Failure(
    val errorMessage: String?,
    val throwable: Throwable?
) : HolderResult
