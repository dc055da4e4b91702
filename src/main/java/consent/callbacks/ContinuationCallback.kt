/*
 * Resumes a string continuation from consent callbacks. Mode 0 resumes with a field of the TCF
 * data. Mode 1 runs once the SDK is ready and registers a mode-0 copy that shares the
 * continuation. Any other mode receives an error and resumes with "".
 */
package consent.callbacks

import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ContinuationCallback(@JvmField val ui: Continuation<String>, @JvmField val mode: Int) : (Any) -> Unit {

    override fun invoke(data: Any) {
        when (mode) {
            0 -> {
                val payload = data as TCFData
                ui.resume(payload.g)
            }
            1 -> {
                data as UsercentricsReadyStatus
                h7.b_2.y().a(ContinuationCallback(ui, 0))
            }
            else -> {
                data as UsercentricsError
                ui.resume("")
            }
        }
    }
}
