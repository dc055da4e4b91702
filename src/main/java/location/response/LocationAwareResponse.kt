/*
 * Pairs untyped response data with a location and a language etag-change flag.
 */
package location.response

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation

data class LocationAwareResponse(
    val data: Any?,
    val location: UsercentricsLocation,
    val languageEtagChanged: Boolean
)
