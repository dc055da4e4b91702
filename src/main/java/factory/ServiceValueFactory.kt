package factory

import android.content.Context
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.Wearable

/**
 * Builds a value that a service creates lazily, by [kind]: 12 is the Wear data client through which
 * WearPlayerService sends the sections and contents to the watch. Any other kind throws.
 */
class ServiceValueFactory(private val context: Context, private val kind: Int) : () -> DataClient {
    override fun invoke(): DataClient = when (kind) {
        12 -> Wearable.getDataClient(context)
        else -> throw IllegalArgumentException("Unknown service value kind $kind")
    }
}
