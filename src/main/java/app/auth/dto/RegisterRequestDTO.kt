/*
 * Serializable registration input: the property mail goes under the key username, pwd under
 * password, and the two boolean flags under newsletter and agb; the secondary constructor lets
 * callers omit termsOfUseSelected.
 */
package app.auth.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterRequestDTO(
    @SerialName(value = "username")
    val mail: String,

    @SerialName(value = "password")
    val pwd: String,

    @SerialName(value = "newsletter")
    val newsLetterSelected: Boolean,

    @SerialName(value = "agb")
    val termsOfUseSelected: Boolean
) {
    // Registering always accepts the terms of use.
    constructor(mail: String, pwd: String, newsLetterSelected: Boolean) :
        this(mail, pwd, newsLetterSelected, true)
}
