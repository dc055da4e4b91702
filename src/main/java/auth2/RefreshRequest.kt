/*
 * Carries the current token into a refresh; client and response aren't stored.
 */
package auth2

import ie.HttpClient
import xe.HttpResponse

internal class RefreshRequest(
    client: HttpClient,
    response: HttpResponse,
    val token: AuthToken?,
)
