/*
 * Describes one update prompt: title, message, UpdateType and version string.
 */
package update

data class UpdateData(
    val title: String,
    val message: String,
    val type: UpdateType,
    val version: String,
)
