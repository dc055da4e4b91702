/*
 * Serializable track metadata: four text fields plus optional ExtraDataDTO performer details.
 */
package app.config3

import kotlinx.serialization.Serializable

@Serializable
data class MetadataDTO(
    val artist : String,
    val channel: String,
    val cover  : String,
    val song   : String,
    val extdata: ExtraDataDTO?
) {

    companion object {
        val EMPTY = MetadataDTO(ExtraDataDTO("", "", "", ""))
    }

    /**
     * Sets all four strings to empty and keeps only the given extras.
     */
    constructor(extdata: ExtraDataDTO): this("", "", "", "", extdata)
}
