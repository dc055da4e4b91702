/*
 * Reads the advertising id and limit-tracking flag, has the owner build the ad URL, and resumes
 * the waiting continuation with it as a Uri; if that throws, the URL is built with no id and
 * false.
 */
package app.ads

import app.logging.Log2
import android.net.Uri
import androidx.core.net.toUri
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AdIdUriFetcher(val owner: AdUrlBuilder,val url: String, val continuation: Continuation<Uri>) {
    suspend fun fetch() {
       val urlString:String= try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(owner.appContext)
            val limit = adInfo.isLimitAdTrackingEnabled
            owner.buildUrl(url, adInfo.id, limit)
        } catch (t: Exception) {
            Log2.log(t)
            owner.buildUrl(url, null, false)
        }
        // fetchAdUrl stays suspended until this resume.
        continuation.resume(urlString.toUri())
    }
}
