package consent.callbacks

import android.app.Activity
import android.content.Context
import app.holder.ConsentStore
import app.holder.DefaultHolder
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.UsercentricsLoggerLevel
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsServiceConsent
import app.consent.storage.TelnoTecConsentStorage
import app.consent.storage.consentStores
import app.consent.sdk.SdkHolder
import timber.log.Timber

/**
 * Constructing an instance starts initialization at once; failures land in lastError instead of
 * being thrown.
 */
class UsercentricsHelper(context: Context, provider: TelnoTecConsentStorage) {
    var lastError: Exception? = null
    val context: Context = context
    val manager: List<ConsentStore>

    init {
        manager = consentStores(context, provider)
        initialize()
    }

    /**
     * Writes each consent into its service's preferences and notifies it. Unknown ids are logged
     * and skipped. onSuccess runs once after the loop, even if some ids were missing.
     */
    fun saveConsents(items: List<UsercentricsServiceConsent>, onSuccess: (Any) -> Unit) {
        for (item in items) {
            val id = item.templateId
            val consent = manager.firstOrNull { it.readConsent() == id }
            if (consent == null) {
                Timber.e("consent not found for id: $id")
            }
            if (consent != null) {
                val editor = consent.preferences.edit()
                // The key is derived from the "consent_pref_key_" prefix and the service id,
                // giving one boolean per service.
                editor.putBoolean("consent_pref_key_" + consent.readConsent(), item.status)
                // apply updates memory immediately and writes to disk asynchronously;
                // clearConsent hands the stored value on to its service.
                editor.apply()
                consent.clearConsent()
            }
        }
        onSuccess.invoke(DefaultHolder.INSTANCE)
    }

    fun initialize() {
        // Cleared first so a later successful attempt leaves no stale error.
        lastError = null
        try {
            val settings = UsercentricsOptions(
                "YOUR_SETTINGS_ID",
                "",
                "latest",
                10000L,
                UsercentricsLoggerLevel.NONE,
                "",
                false,
                null,
                10000L
            )
            Usercentrics.initialize(context.applicationContext, settings)
            // The SDK's ready answer is recorded for the callers that wait for it
            // (MediaUiUtils.dispatchWhenReady and consentSdk()).
            Usercentrics.isReady(
                { status -> SdkHolder.complete(UsercentricsConsentSdk(Usercentrics.instance), Result.success(status)) },
                { error -> SdkHolder.complete(null, Result.failure(error.exception)) },
            )
        } catch (exception: Exception) {
            Timber.e(exception)
            lastError = exception
            SdkHolder.complete(null, Result.failure(exception))
        }
    }


    /**
     * Must only be called after the SDK reports ready; a choice made before that throws
     * UsercentricsException.
     */
    fun showUi(activity: Activity, callback: (Any) -> Unit) {
        // The user's response is saved and then handed to the caller's callback; a null response
        // saves nothing.
        UsercentricsBanner(activity).showSecondLayer { response -> response?.let { saveConsents(it.consents, callback) } }
    }
}
