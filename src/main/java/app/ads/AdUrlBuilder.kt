package app.ads

import app.equalizer.EqualizerPreferences
import consent.callbacks.UsercentricsHelper
import com.usercentrics.sdk.Usercentrics
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.net.toUri
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AdUrlBuilder(
    val appContext: Context,
    private val dispatchers: EqualizerPreferences,
    usercentrics: UsercentricsHelper,
    private val scope: CoroutineDispatcher,
) {
    private var listenerId: String? = null
    private lateinit var listenerIdJob: Job

    /**
     * Runs asynchronously on the given dispatcher; buildUrl waits for it to finish before reading
     * listenerId.
     */
    init {
        // Load the stored listener id; generate and persist a new one when none exists yet
        listenerIdJob = CoroutineScope(scope)
            .launch {
                listenerId = dispatchers.getAdId()
                if (listenerId== null) {
                    val id = UUID.randomUUID().toString()
                    listenerId= id
                    dispatchers.setAdId(id)
                }
            }
    }
    /**
     * The stream URL with the ad parameters, built on the dispatcher since reading the advertising
     * id blocks.
     */
    suspend fun fetchAdUrl(url: String): Uri = suspendCoroutine { c: Continuation<Uri> ->
        CoroutineScope(scope).launch { AdIdUriFetcher(this@AdUrlBuilder, url, c).fetch() }
    }

    /**
     * Suspends until the consent state is available, then appends the query parameters below to
     * those already in url.
     */
    suspend fun buildUrl(url: String, adId: String?, isLimitAdTrackingEnabled: Boolean): String {
        val uri = url.toUri()
        val uriBuilder = uri.buildUpon()
        // The advertising id wins; the listener id is used only when adId is null, and the value
        // is empty when both are still null.
        listenerIdJob.join()
        val userId = adId ?: listenerId ?: ""
        uriBuilder.appendQueryParameter("listenerid", userId)
        uriBuilder.appendQueryParameter("aw_0_1st.lmt", isLimitAdTrackingEnabled.toString())
        // Waits until the consent state is available
        val usercentricsConsent: String =
            suspendCoroutine { c: Continuation<String> ->
                Usercentrics.isReady(
                    { status -> c.resume(if (!status.shouldCollectConsent && status.consents.all { it.status }) "1" else "0") },
                    { c.resume("") }
                )
            }
        // Consent is "1" only when the user has decided and every service consent is given;
        // otherwise "0", and a failed ready check gives an empty value.
        uriBuilder.appendQueryParameter("aw_0_req.userConsentV2", usercentricsConsent)
        uriBuilder.appendQueryParameter("aw_0_1st.platform", "android")
        uriBuilder.appendQueryParameter("aw_0_1st.bundleId", appContext.packageName)
        val pm = appContext.packageManager
        val pkg = appContext.packageName
        val sdk = Build.VERSION.SDK_INT
        // The PackageInfoFlags overload exists only from API 33, where the int-flags overload is
        // deprecated.
        val packageInfo = if (sdk >= Build.VERSION_CODES.TIRAMISU) {
            pm.getPackageInfo(pkg, PackageManager.PackageInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION")
            pm.getPackageInfo(pkg, 0)
        }
        // longVersionCode exists only from API 28; older devices report just the int versionCode.
        val appVersion = if (sdk >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode.toString()
        } else @Suppress("DEPRECATION") packageInfo.versionCode.toString()

        uriBuilder.appendQueryParameter("aw_0_1st.app_version", appVersion)
        uriBuilder.appendQueryParameter("aw_0_1st.os_version", sdk.toString())
        uriBuilder.appendQueryParameter("aw_0_1st.playerId", "YOUR_PLAYER_ID")
        // Whole seconds since the epoch, e.g. 1700000000999 ms gives 1700000000.
        uriBuilder.appendQueryParameter("aw_0_1st.skey",
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toString())
        uriBuilder.appendQueryParameter("aggregator","select")
        return uriBuilder.build().toString()
    }
}
