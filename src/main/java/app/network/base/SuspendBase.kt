package app.network.base

import app.network.error.ErrorResponse
import app.network.error.NetworkErrorException
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import kotlinx.coroutines.CancellationException

/**
 * Base of the API repositories: runs one request block and hands back its outcome as a [Result]
 * instead of throwing. A 4xx answer whose body is the API's [ErrorResponse] fails with a
 * [NetworkErrorException] carrying it; cancellation is passed on.
 */
abstract class SuspendBase {
    suspend fun <T> invokeLoader(loader: suspend () -> T): Result<T> =
        try {
            Result.success(loader())
        } catch (e: CancellationException) {
            throw e
        } catch (e: ClientRequestException) {
            val error = runCatching { e.response.body<ErrorResponse>() }.getOrNull()
            Result.failure(if (error != null) NetworkErrorException(error.message, e, error) else e)
        } catch (e: Throwable) {
            Result.failure(e)
        }
}
