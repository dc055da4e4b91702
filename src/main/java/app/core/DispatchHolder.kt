/*
 * Wraps one delegate object, whose type varies, together with an integer kind tag, and implements
 * many unrelated callback and helper interfaces by casting delegate to whatever each method needs.
 * The secondary constructors fix both values: a ViewModelRegistry gets 13, a copied Bundle gets 3,
 * a copied consent EnumMap gets 17, and a bare kind picks a default delegate. The methods fall
 * into groups by delegate: notification Bundle readers, measurement session handling over a
 * ServiceTracker, ViewModel lookup, fragment result delivery, consent status storage and
 * multi-value MutableScatterMap editing. Calling a method on a holder whose delegate has another
 * type throws ClassCastException.
 */
package app.core

import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

import app.billing.mapping.BillingFlowMapper

import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureObject
import com.usercentrics.sdk.v2.settings.data.ServiceConsentTemplate
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization

import constraint.ConstraintScope
import crypto.CryptoEngine
import crypto.NetworkProvider
import app.consent.storage.consentStores
import app.consent.storage.TelnoTecConsentStorage
import fragment.FragmentManagerHolder
import fragment.NavigationHost
import fragment.PendingIntentSender
import ids.IdsGenerator
import measurement.ConsentReader
import measurement.ConsentSource
import app.media.dispatch.ConsentType
import measurement.InitConfig
import app.media.dispatch.MeasurementApp
import app.media.dispatch.ServiceTracker
import measurement.ViewModelRegistry
import model.ServiceDetails
import model.ServiceLinkInfo
import model.ServiceModel
import model.ServiceUrls
import naming.ClassNames
import proxy.CustomEvaluatorProxy
import proxy.RemoteEventSink
import settings.ServiceTemplate
import app.context.KeyValueStorage
import app.dispatch4.ContainerInstance
import tagmanager.EventDispatcher
import app.dispatch4.TagLogger
import tagmanager.TaskBridge
import tasks.CompletionSource
import tasks.SuccessListener
import tasks.TaskResult
import text.TextViewHolder
import ui.HostCallback
import ui.ResourceHolder
import util.ListUtils

import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.EnumMap
import java.util.MissingFormatArgumentException
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean

import javax.crypto.NoSuchPaddingException

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONArray
import org.json.JSONException

/**
 * toString reads delegate as an EnumMap only when kind is 17, so these two public fields have to
 * be changed together.
 */
class DispatchHolder(
    @JvmField var delegate: Any?,
    @JvmField var kind: Int,
) : EventDispatcher, ActivityResultCallback<ActivityResult>, NetworkProvider, Flow<Any?>, ResourceHolder,
    HostCallback, ConsentReader, SuccessListener<Void?> {

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory) :
        this(store, factory, CreationExtras.Empty)

    /**
     * Both ViewModel constructors wrap the store and factory in a ViewModelRegistry; the
     * two-argument form passes CreationExtras.Empty.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, defaultCreationExtras: CreationExtras) :
        this(ViewModelRegistry(store, factory, defaultCreationExtras), 13)

    constructor(app: MeasurementApp, config: InitConfig) : this(app, 19)

    constructor(storage: KeyValueStorage) : this(storage, 5)

    constructor(idsGenerator: IdsGenerator) : this(idsGenerator, 10)

    /**
     * Kind 14: the consent stores (consentStores), 16 or 17 of them.
     */
    constructor(context: Context, userDataHandler: TelnoTecConsentStorage?) : this(
        consentStores(context, userDataHandler),
        14,
    )

    constructor(textView: TextView) : this(TextViewHolder(textView), 6)

    constructor(navigator: ConstraintScope) : this(navigator, 15)

    /**
     * The delegate comes from defaultDelegate. With kind 17 it is an empty EnumMap, so toString
     * prints "1" followed by the unset code for every consent type.
     */
    constructor(kind: Int) : this(defaultDelegate(kind), kind)

    constructor(flag: Boolean) : this(AtomicBoolean(flag), 1)

    /**
     * Copies the bundle's mapping, so later puts on the caller's bundle are not seen by getValue.
     */
    constructor(bundle: Bundle) : this(Bundle(bundle), 3)

    /**
     * requireNonNull makes a null tracker fail here, at construction, rather than at first use.
     */
    constructor(tracker: ServiceTracker) : this(Objects.requireNonNull(tracker), 20)

    /**
     * A fresh EnumMap is filled with putAll, so putStatus writes never reach the caller's map.
     */
    constructor(source: EnumMap<ConsentType, ConsentSource>) : this(
        EnumMap<ConsentType, ConsentSource>(ConsentType::class.java).also { it.putAll(source) },
        17,
    )

    override fun toString(): String {
        return when (kind) {
            // The result is "1" followed by one code per ConsentType, in enum order, so its length
            // grows with the number of entries.
            17 -> buildString {
                append("1")
                ConsentType.entries.forEach {
                    // A type with no stored source contributes the code of ConsentSource.UNSET.
                    append((delegate as EnumMap<ConsentType, ConsentSource>)[it].orUnset().code)
                }
            }
            else -> super.toString()
        }
    }

    override fun onSuccess(result: Void?) {
        ((delegate as TaskBridge).source as CompletionSource).task.complete()
    }

    override fun evaluateCustom(str: String?, params: HashMap<*, *>?): Any? {
        // A RemoteException from the proxy is logged and turned into a null result; any other
        // exception propagates.
        return try {
            ((delegate as ContainerInstance).evaluatorProxy as CustomEvaluatorProxy).evaluate(str, params)
        } catch (e: RemoteException) {
            TagLogger.warn("Error calling customEvaluator proxy:${e.message}")
            null
        }
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getCrypto(): Any? = (delegate as CryptoEngine).create(null)

    /**
     * Every collection collects the delegate flow again, passing its values through a new
     * BillingFlowMapper built around collector.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        (delegate as Flow<*>).collect(BillingFlowMapper(collector, 5))
    }

    fun putStatus(consentTypeId: ConsentType, status: ConsentSource) {
        (delegate as EnumMap<ConsentType, ConsentSource>).put(consentTypeId, status)
    }

    /**
     * Each code maps to exactly one source; for example, -10 gives MANIFEST, both -20 and 0 give
     * API, and 15 gives UNSET.
     */
    fun putStatusFromCode(consentTypeId: ConsentType, status: Int) {
        putStatus(
            consentTypeId,
            when (status) {
                -30 -> ConsentSource.TCF
                -20 -> ConsentSource.API
                -10 -> ConsentSource.MANIFEST
                0 -> ConsentSource.API
                30 -> ConsentSource.INITIALIZATION
                else -> ConsentSource.UNSET
            },
        )
    }

    fun getViewModel(viewModelClass: Class<*>): ViewModel =
        getViewModelByClass(viewModelClass.kotlin)

    /**
     * The key joins the default-key prefix with the canonical name, so a class named "a.B" uses
     * "androidx.lifecycle.ViewModelProvider.DefaultKey:a.B". Local and anonymous classes have no
     * canonical name and are rejected.
     */
    fun getViewModelByClass(c: KClass<*>): ViewModel {
        val canonicalName = ClassNames.canonicalName(c)
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
        return (delegate as ViewModelRegistry).getOrCreateViewModel(c, key)
    }

    override fun onActivityResult(result: ActivityResult) {
        val fragmentManager = delegate as FragmentManagerHolder
        // Takes the oldest launched sender, so results are matched to senders in launch order. The
        // sender is removed even when its fragment later turns out to be unknown.
        val pendingFragment =
            fragmentManager.launchedIntentSenders.pollFirst() as PendingIntentSender?
        if (pendingFragment == null) {
            Log.w("FragmentManager", "No IntentSenders were started for $this")
            return
        }

        val fragmentWho = pendingFragment.who
        val targetFragment = fragmentManager.fragmentStore.findByWho(fragmentWho)
            ?: run {
                Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment $fragmentWho")
                return
            }

        // The request code comes from the polled sender, while the result code and data come from
        // the delivered result.
        targetFragment.onActivityResult(
            pendingFragment.requestCode,
            result.resultCode,
            result.data,
        )
    }

    override fun logEvent(j: Long, bundle: Bundle?, str: String?, str2: String?) {
        // A RemoteException from the sink is rethrown wrapped in IllegalStateException, so callers
        // do not see a checked remote failure.
        try {
            (delegate as RemoteEventSink).onEvent(j, bundle, str, str2)
        } catch (e: RemoteException) {
            throw IllegalStateException(e)
        }
    }

    fun getValue(str: String): String? {
        val bundle = delegate as Bundle
        var finalKey = str
        // The alias is tried only when the exact key is missing. For example, "gcm.n.title" falls
        // back to "gcm.notification.title" if that key exists; otherwise the original key is read
        // and getString yields null.
        if (!bundle.containsKey(str) && str.startsWith("gcm.n.")) {
            val replacedKey =
                if (!str.startsWith("gcm.n.")) str else str.replace("gcm.n.", "gcm.notification.")

            if (bundle.containsKey(replacedKey)) {
                finalKey = replacedKey
            }
        }

        return bundle.getString(finalKey)
    }

    fun getBoolean(str: String): Boolean {
        val value = getValue(str)
        // Gives true for "1" or any casing of "true". A missing key passes null to parseBoolean
        // and gives false.
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    fun getInteger(str: String): Int? {
        val value = getValue(str)
        // A missing or empty value gives null without logging; a value such as "12a" is logged
        // with its key stripped of the prefix, and also gives null.
        return if (!TextUtils.isEmpty(value)) {
            try {
                value!!.toInt()
            } catch (_: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of ${stripGcmPrefix(str)}($value) into an int"
                )
                null
            }
        } else null
    }

    fun getJsonArray(str: String): JSONArray? {
        val value = getValue(str)
        // Like getInteger, an empty value gives null silently, and unparseable JSON is logged
        // before null is returned.
        return if (!TextUtils.isEmpty(value)) {
            try {
                JSONArray(value)
            } catch (_: JSONException) {
                Log.w(
                    "NotificationParams",
                    "Malformed JSON for key ${stripGcmPrefix(str)}: $value, falling back to default"
                )
                null
            }
        } else null
    }

    fun getLocalizedString(genericResources: Resources, str: String?, str2: String): String? {
        // A non-empty literal value for str2 wins. Only when it is empty does the lookup go
        // through str2 + "_loc_key", and both derived keys get the same prefix alias handling in
        // getValue.
        return getValue(str2).takeUnless(TextUtils::isEmpty)
            ?: run {
                val nameResourceKey = getValue("${str2}_loc_key")
                    .takeUnless(TextUtils::isEmpty)
                    ?: return null

                // The "_loc_key" value is a string resource name looked up in package str;
                // getIdentifier returns 0 when no such resource exists.
                val identifier = genericResources.getIdentifier(
                    nameResourceKey,
                    "string",
                    str,
                )

                if (identifier == 0) {
                    Log.w(
                        "NotificationParams",
                        "${stripGcmPrefix("${str2}_loc_key")} resource not found: $str2 Default value will be used.",
                    )
                    return null
                }

                val jsonArray = getJsonArray("${str2}_loc_args")
                // Each element of the "_loc_args" array becomes a format argument through
                // optString. Absent or malformed args mean the resource is read without
                // formatting.
                val formatArgs = jsonArray?.let { array ->
                    Array(array.length()) { array.optString(it) }
                }

                if (formatArgs == null) genericResources.getString(identifier)
                else try {
                    // A format string that needs more arguments than supplied throws
                    // MissingFormatArgumentException, and null is returned instead of partly
                    // formatted text.
                    genericResources.getString(identifier, *formatArgs)
                } catch (e: MissingFormatArgumentException) {
                    Log.w(
                        "NotificationParams",
                        "Missing format argument for ${stripGcmPrefix(str2)}: ${formatArgs.contentToString()} Default value will be used.",
                        e,
                    )
                    null
                }
            }
    }

    /**
     * Acts only when the session has expired by now: it marks that a new session is needed, and
     * starts one right away only if this process reports foreground importance. In the background
     * the flag stays set, so the next startNewSessionIfNeeded call starts the session.
     */
    fun checkForeground() {
        val tracker = delegate as ServiceTracker
        tracker.assertThread()
        val app = tracker.app as MeasurementApp
        val config = app.config
        MeasurementApp.requireConfig(config)
        if (config.isSessionExpired(System.currentTimeMillis())) {
            val sessionConfig = app.config
            MeasurementApp.requireConfig(sessionConfig)
            sessionConfig.newSessionNeeded.set(true)
            val appProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(appProcessInfo)
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                val logger = app.logger
                MeasurementApp.requireLogger(logger)
                logger.debug.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    fun startSession(timestampMillis: Long) {
        val tracker = delegate as ServiceTracker
        tracker.assertThread()
        val app = tracker.app as MeasurementApp
        // A disabled app returns before anything is recorded, leaving newSessionNeeded and
        // lastSessionTime untouched.
        if (!app.isEnabled()) {
            return
        }

        val config = app.config
        MeasurementApp.requireConfig(config)
        config.lastSessionTime.set(timestampMillis)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val logger = app.logger
        MeasurementApp.requireLogger(logger)
        logger.debug.logValue(elapsedRealtime, "Session started, time")
        // The session id is the start time in whole seconds; for example, 125500 ms gives 125.
        val sessionId = timestampMillis / 1000L
        val recorder = app.recorder
        MeasurementApp.requireRecorder(recorder)
        // The id is set as the "_sid" user property and stored in config, and the flag is cleared
        // before the "_s" start event is logged with the same id.
        recorder.setUserProperty(timestampMillis, sessionId, "auto", "_sid")
        MeasurementApp.requireConfig(config)
        config.sessionId.set(sessionId)
        config.newSessionNeeded.set(false)
        val params =
            Bundle().also { it.putLong("_sid", sessionId) }
        MeasurementApp.requireRecorder(recorder)
        recorder.logEvent(timestampMillis, params, "auto", "_s")
        // The "_ssr" event is logged only when a non-empty referrer is stored; otherwise the
        // method ends after "_s".
        val firstOpenPreviousInstallReferrer =
            config.referrer.get().takeUnless(TextUtils::isEmpty)
                ?: return

        val previousInstallReferrerParams =
            Bundle().also { it.putString("_ffr", firstOpenPreviousInstallReferrer) }
        MeasurementApp.requireRecorder(recorder)
        recorder.logEvent(timestampMillis, previousInstallReferrerParams, "auto", "_ssr")
    }

    /**
     * Needs the tracker's thread and an initialized tracker. An expired session sets the flag and
     * resets session state; lastSessionTime is then always moved to j, and a session starts if the
     * flag is set, whether set here or earlier by checkForeground.
     */
    fun startNewSessionIfNeeded(j: Long) {
        val tracker = delegate as ServiceTracker
        tracker.assertThread()
        tracker.assertInitialized()

        val app = tracker.app as MeasurementApp
        val config = app.config
        MeasurementApp.requireConfig(config)
        val expired = config.isSessionExpired(j)
        val sessionConfig = app.config
        if (expired) {
            MeasurementApp.requireConfig(sessionConfig)
            sessionConfig.newSessionNeeded.set(true)
            app.sessionState().reset()
        }

        MeasurementApp.requireConfig(sessionConfig)
        sessionConfig.lastSessionTime.set(j)
        if (sessionConfig.newSessionNeeded.get()) {
            startSession(j)
        }
    }

    fun isLoggable(): Boolean {
        val logger = (delegate as MeasurementApp).logger
        MeasurementApp.requireLogger(logger)
        // Follows the platform log level of the logger's own tag at DEBUG.
        return Log.isLoggable(logger.logTag(), Log.DEBUG)
    }

    fun drainQueue() {
        (delegate as NavigationHost).manager.runPendingActions()
    }

    /**
     * Keys are read from the original bundle while removals happen on the copy, so iteration never
     * runs over a bundle that is being changed. Only keys starting with "google.c.a." and the key
     * "from" survive.
     */
    fun filterBundle(): Bundle {
        val bundle = delegate as Bundle
        val filtered = Bundle(bundle)
        for (str in bundle.keySet()) {
            if (!str.startsWith("google.c.a.") && str != "from") {
                filtered.remove(str)
            }
        }

        return filtered
    }

    /**
     * Stores several values under one key. The first value is stored alone; a different,
     * non-identical value turns the entry into a MutableScatterSet fed both; later values are
     * passed to that set's a. For example, A then B gives a set built from A and B, while A then A
     * again keeps A.
     */
    fun putEntry(key: Any?, value: Any?) {
        val map = delegate as MutableScatterMap<Any?, Any?>
        val index = map.d(key)
        // A negative index from d marks a new key, and its inverse is the slot that gets written;
        // for example, -4 writes slot 3.
        val inserting: Boolean = index < 0
        val currentValue = if (inserting) null else map.c[index]

        var newValue = value
        if (currentValue != null) {
            if (currentValue is MutableScatterSet<*>) {
                (currentValue as MutableScatterSet<Any?>).a(newValue)
                newValue = currentValue
            } else if (currentValue !== value) {
                newValue = MutableScatterSet<Any?>().also {
                    it.a(currentValue)
                    it.a(value)
                }
            }
        }

        if (inserting) {
            val entryIndex = index.inv()
            map.b[entryIndex] = key
            map.c[entryIndex] = newValue
        } else {
            map.c[index] = newValue
        }
    }

    fun put(key: Any?, value: Any?): Boolean {
        val map = delegate as MutableScatterMap<Any?, Any?>
        // Returns false when e gives null for the key.
        val currentValue = map.e(key) ?: return false
        if (currentValue is MutableScatterSet<*>) {
            // For a set value, the key is passed to g only when j reported true and the set's g()
            // is true; the result of j is returned either way.
            val removed = (currentValue as MutableScatterSet<Any?>).j(value)
            if (removed && currentValue.g()) {
                map.g(key)
            }
            return removed
        }
        // A single stored value is dropped only when it equals value under ==, which here means
        // equals, not identity.
        if (currentValue == value) {
            map.g(key)
            return true
        }
        return false
    }

    /**
     * Walks every occupied slot of the map, whatever its key. A set value has value passed to its
     * j, and the slot is passed to h when the set's g() is true; a single value is passed to h
     * only when it is the identical object.
     */
    fun removeScope(value: Any?) {
        val map = delegate as MutableScatterMap<Any?, Any?>
        val metadata = map.a
        // last is the index of the final metadata word scanned; with fewer than two words it is
        // negative and nothing is scanned.
        val last = metadata.size - 2
        if (last < 0) {
            return
        }

        for (i in 0..last) {
            var slot = metadata[i]
            // Each metadata word holds eight control bytes; a byte below 0x80 marks an occupied slot.
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // For every word before the last, (i - last) is negative, its inverse has a zero
                // top bit and bitCount is 8. At i == last, the inverse of 0 is -1, the shifted top
                // bit is 1, and bitCount is 7.
                val bitCount = 8 - (i - last).inv().ushr(31)
                for (j in 0..<bitCount) {
                    if ((slot and 0xFFL) < 0x80L) {
                        // The slot index is the word index times eight plus the byte position; for
                        // example, word 2, byte 3 gives slot 19.
                        val m = (i shl 3) + j
                        val currentValue = map.c[m]
                        val remove = if (currentValue is MutableScatterSet<*>) {
                            (currentValue as MutableScatterSet<Any?>).j(value)
                            currentValue.g()
                        } else {
                            currentValue === value
                        }

                        if (remove) {
                            map.h(m)
                        }
                    }

                    // Moves the next control byte into the low eight bits for the following test.
                    slot = slot shr 8
                }

                // Only the final word yields a bitCount below 8, so the scan ends after it.
                if (bitCount != 8) {
                    return
                }
            }

            if (i == last) {
                return
            }
        }
    }

    companion object {

        @JvmStatic
        fun isFlagSet(bundle: Bundle): Boolean {
            // True when "1" is stored under either the short key or its "gcm.notification." form;
            // any other value or a missing key gives false.
            return "1" == bundle.getString("gcm.n.e")
                || "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun mapService(
            template: ServiceTemplate,
            services: List<UsercentricsService>,
            localization: LegalBasisLocalization,
        ): ServiceModel {
            // Looks for a service matching both template id and version. With no match, a
            // placeholder service is built from the template's description, id, version, category
            // and flags, with every other field empty, blank or null.
            val service = services.firstOrNull {
                template.templateId() == it.a && template.version == it.b
            } ?: run {
                val description = template.description
                val templateId = template.templateId()
                val version = template.version
                val flag = template.flag()
                val category = template.category()
                val optionalFlag = template.optionalFlag()
                val empty = emptyList<Nothing>()
                UsercentricsService(
                    templateId, version, null, null, "", empty, null, "", "", "", empty, empty, empty, empty,
                    empty, empty, empty, null, "", null, null, null, "", "", "", "", category, null, "", "", "", "",
                    "", null, "", description, null, null, null, ConsentDisclosureObject(), null, flag, null,
                    optionalFlag, null, null, false,
                )
            }

            val links = ServiceLinkInfo(service.G, service.I)
            val purposes = service.n
            // The purpose list n is used when non-empty; otherwise f is used.
            val dataPurposes = if (purposes.isEmpty()) service.f else purposes
            val templateId = template.templateId()
            val isConsentTemplate = template is ServiceConsentTemplate
            val legalBasisKeys = (template as? ServiceConsentTemplate)?.j_2
            // For a consent template with non-empty legal-basis keys, each key is replaced by its
            // entry in localization.c, falling back to the key itself when the map or the entry is
            // missing.
            val legalBasis = if (isConsentTemplate && legalBasisKeys != null && !legalBasisKeys.isEmpty()) {
                legalBasisKeys.map { key -> localization.c?.get(key) ?: key }
            } else {
                // Otherwise the service's own list p is used, or, when p is empty, ListUtils.wrap
                // applied to x.
                service.p.ifEmpty { ListUtils.wrap(service.x) }
            }
            val rawDescription = service.e
            // A null or blank description becomes the empty string.
            val serviceDescription = if (rawDescription.isNullOrBlank()) "" else rawDescription
            val details = ServiceDetails(service.i, service.D, service.h)
            val urls = ServiceUrls(service.F, service.w, service.y, service.E)
            val version = template.version
            // Only consent templates supply k; every other template gives false.
            val disabledByDefault = if (template is ServiceConsentTemplate) template.k else false
            return ServiceModel(
                service.m, links, dataPurposes, service.o, service.j_2, templateId, legalBasis,
                serviceDescription, disabledByDefault, details, service.C, service.k, urls, version, service.K,
                service.L, service.M, service.N, service.O_2, service.P,
            )
        }

        @JvmStatic
        fun stripGcmPrefix(key: String): String =
            if (key.startsWith("gcm.n.")) key.substring(6) else key

        /**
         * Kind 9 leaves delegate null, so every cast method on such a holder fails. Kinds not
         * listed get an empty MutableScatterMap, which is what putEntry, put and removeScope
         * expect.
         */
        private fun defaultDelegate(kind: Int): Any? =
            when (kind) {
                7 -> Collections.synchronizedMap(HashMap<Any?, Any?>())
                9 -> null
                17 -> EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
                28 -> TaskResult()
                29 -> LinkedHashSet<Any?>()
                else -> MutableScatterMap<Any?, Any?>()
            }

        private val UNSET_STATUS = ConsentSource.UNSET

        /**
         * A null source reads as ConsentSource.UNSET.
         */
        private fun ConsentSource?.orUnset() = this ?: UNSET_STATUS
    }
}
