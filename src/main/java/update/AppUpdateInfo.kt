/*
 * Holds the recommended and required update prompts as one value.
 */
package update

data class AppUpdateInfo(
    val recommended: UpdateData,
    val required: UpdateData,
)
