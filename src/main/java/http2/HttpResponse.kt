/*
 * Holds one HTTP response and reads the client location from the x-client-geo-location header.
 */
package http2

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation

data class HttpResponse(
  val statusCode: Int,
  val body: String?,
  val headers: Map<String, String>,
) {

  /**
   * The header is comma-separated: "DE,BY" gives country DE and region BY, while "DE" alone gives
   * an empty region.
   */
  fun parseLocation(): UsercentricsLocation {
    val locationParts = headers["x-client-geo-location"].orEmpty().split(",")
    if (locationParts.isEmpty()) {
      return UsercentricsLocation()
    }
    val countryCode = locationParts[0]
    val regionCode = locationParts.getOrElse(1) { "" }
    return UsercentricsLocation(countryCode, regionCode)
  }

  override fun hashCode(): Int =
    (headers.hashCode() * 31 + (body?.hashCode() ?: 0)) * 31 + statusCode.hashCode()

  override fun toString(): String =
    "HttpResponse(headers=$headers, body=$body, statusCode=$statusCode)"

  companion object {

    /**
     * Captures the digits of a max-age directive, for example 3600 from max-age=3600.
     */
    val maxAgePattern = Regex("max-age=(\\d+)")
  }
}
