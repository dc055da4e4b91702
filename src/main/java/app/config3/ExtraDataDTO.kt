/*
 * Serializable, optional performer details; conductor and interprets use the JSON keys dirigent
 * and begleitung.
 */
package app.config3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExtraDataDTO(
    @SerialName("dirigent")   val conductor: String? = null,
    val solist: String? = null,
    @SerialName("begleitung") val interprets: String? = null,
    val ensemble: String? = null
) {
    companion object {
        /**
         * Uses empty strings, unlike the null defaults.
         */
        val EMPTY = ExtraDataDTO("", "", "", "")
    }
}
