package consent.callbacks

import A.k_2
import E9.e_2
import T.m0_2
import android.app.Activity
import android.content.Context
import android.os.Looper
import app.settings3.SettingsCallbackAction
import com.google.android.gms.internal.play_billing.b1_2
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.errors.UsercentricsException
import app.consent.storage.ConsentManager
import app.media.dispatch.Q_2
import k0.p_2
import consent2.G_2
import consent2.W_2
import consent2.q_2
import logging.ConsentLog
import prefs.ServiceConsentPreference
import prefs.onSaveCourseProgress

/**
 * Constructing an instance starts initialization at once; failures land in lastError instead of
 * being thrown.
 */
class UsercentricsHelper(context: Context, provider: ConsentManager) {
    var lastError: Exception? = null
    val context: Context = context
    val manager: m0_2

    init {
        manager = m0_2(context, provider)
        initialize()
    }

    /**
     * Writes each consent into its service's preferences and notifies it. Unknown ids are logged
     * and skipped. onSuccess runs once after the loop, even if some ids were missing.
     */
    fun saveConsents(items: List<UsercentricsServiceConsent>, onSuccess: (Any) -> Unit) {
        for (item in items) {
            val id = item.a
            val consent = (manager.h as Set<ServiceConsentPreference>).firstOrNull { it.serviceId() == id }
            if (consent == null) {
                ConsentLog.instance.logError("consent not found for id: $id")
            }
            if (consent != null) {
                val editor = consent.preferences.edit()
                // The key is derived from the "consent_pref_key_" prefix and the service id,
                // giving one boolean per service.
                editor.putBoolean(b1_2.n("consent_pref_key_", consent.serviceId()), item.b)
                // apply updates memory immediately and writes to disk asynchronously, so
                // notifyChanged may run before the write is persisted.
                editor.apply()
                consent.notifyChanged()
            }
        }
        onSuccess.invoke(onSaveCourseProgress.INSTANCE)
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
                I8.c_2.NONE,
                "",
                false,
                null,
                10000L
            )
            val servicesProvider = G_2.a
            val applicationContext = context.applicationContext
            // Exactly one path runs: initialize now and return, or store the configuration in
            // G_2.d below.
            if (!G_2.c) {
                G_2.b(settings, applicationContext)
                return
            }
            // initialization is deferred while the SDK is already initializing
            val configuration = p_2(1, settings, applicationContext)
            G_2.d = configuration
        } catch (exception: Exception) {
            ConsentLog.instance.logException(exception)
            lastError = exception
        }
    }


    /**
     * Must only be called after the SDK reports ready. Otherwise it throws UsercentricsException
     * before any UI object is built.
     */
    fun showUi(activity: Activity, callback: (Any) -> Unit) {
        val dispatchHolderHandler = Q_2(activity)
        val keyMapper = SettingsCallbackAction(0x5, this, callback)
        // The caller's callback, wrapped with this helper, is attached before rendering is set up.
        dispatchHolderHandler.m = keyMapper
        val consentProviderResult = h7.b_2.y()
        val openSettingsAction = a1.b_2(0x4, dispatchHolderHandler, consentProviderResult)
        val consentProviderImpl = consentProviderResult as W_2
        if (Looper.getMainLooper() != null) {
            val mainLooper = Looper.getMainLooper()
            // the result of the main-thread comparison is not used
            mainLooper?.thread == Thread.currentThread()
        }
        val consentStore = consentProviderImpl.a
        val cmpController = (consentStore.t.value as X8.d_2).l
            ?: throw UsercentricsException(
                "Usercentrics is still initializing. Please, check if you are trying to show the UI before the `isReady` was invoked.",
                null
            )
        val dispatchModule = consentProviderImpl.n()
        val eventCoordinator = consentStore.f()
        val utilityFactory = consentStore.p.value as na.b_2
        val str = consentStore.I.value as T8.a_2
        val value = consentStore.F.value as Z8.c_2
        val infoTemplateNavary = consentProviderImpl.o()
        val topBar = consentStore.X.value as o8.c_2
        val consentTemplateHeader = consentStore.b()
        val consentTemplateFooter = consentStore.e()
        val openWebViewParams = e_2(
            consentProviderImpl,
            cmpController,
            dispatchModule,
            consentTemplateFooter,
            eventCoordinator,
            utilityFactory,
            str,
            value,
            infoTemplateNavary,
            topBar,
            consentTemplateHeader
        )
        val keyMapperX = k_2(consentProviderImpl, null, openSettingsAction, 13)
        val renderKeyMapper = a1.b_2(0x8, keyMapperX, openWebViewParams)
        (openWebViewParams.z as B9.d_2).a(renderKeyMapper)
        // CMP_SHOWN is reported right after the render action is registered.
        consentProviderImpl.c(q_2.CMP_SHOWN)
    }
}
