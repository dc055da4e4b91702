/*
 * Sends one string to the Wearable data layer as an urgent data item at a given path and logs the
 * outcome; failures other than cancellation are logged, not thrown.
 */
package app.ui

import app.logging.Log2
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.PutDataRequest
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.tasks.await

suspend fun putDataRequest(
    client: DataClient,
    path: String,
    key: String,
    value: String
) {
    val dataMapRequest = PutDataMapRequest.create(path)
    dataMapRequest.dataMap.putString(key, value)
    // A fresh timestamp gives each put different content, so sending the same value again still
    // changes the item.
    dataMapRequest.dataMap.putLong("TimeStamp", System.currentTimeMillis())
    val request = dataMapRequest.asPutDataRequest()
    request.setUrgent()
    putDataItemAndLog(client, request)
}

suspend fun putDataItemAndLog(
    client: DataClient,
    request: PutDataRequest
) {
    try {
        val dataItem = client.putDataItem(request).await()
        Log2.logger.log("DataItem saved: $dataItem")
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the calling coroutine still stops; only other errors are
        // swallowed.
        throw e
    } catch (e: Exception) {
        Log2.e("Saving DataItem failed: $e")
    }
}
