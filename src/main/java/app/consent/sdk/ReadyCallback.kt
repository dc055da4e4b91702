package app.consent.sdk

/**
 * One dispatchWhenReady request: [invoke] with the initialisation's kotlin.Result calls
 * [onSuccess] with its value or [onFailure] with its exception (kind 4).
 */
class ReadyCallback(
    private val onSuccess: (Any?) -> Unit,
    private val onFailure: (Any?) -> Unit,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            4 -> {
                val outcome = result as Result<*>
                val failure = outcome.exceptionOrNull()
                if (failure != null) onFailure(failure) else onSuccess(outcome.getOrNull())
            }
        }
    }
}
