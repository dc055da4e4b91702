/*
 * Pairs a consent template identifier with its version string.
 */
package app.consent.settings2

data class BasicConsentTemplate(
    val templateId: String,
    val version: String
)
