/*
 * Bundles unrelated behaviours in one class: each constructor stores a variant number in type and
 * fills the untyped slots primary, secondary and tertiary, and each method casts those slots to
 * the types it expects, so a method works only on an instance built by the matching constructor.
 * The consent methods acceptAll, denyAll and saveChoices branch on the ordinal of the variant
 * object in tertiary, update TCF data when that branch applies, record an interaction event and
 * wrap the result. mapSettings builds its model through buildCustomization, validateColor,
 * buildLabels and buildLanguageSettings. Other members show a push notification, scan text for
 * emoji sequences, lend pooled objects, keep per-thread values and convert media items in both
 * directions.
 */
package app.util

import B2.M_2
import C6.r_2
import Cc.o_2
import M8.E_2
import M8.F_2
import M8.x_2
import O4.b_2
import Of.O
import Of.h_2
import U7.e_2
import U7.s_2
import V1.t_2
import V1.u_2
import Z5.e1_2
import Z5.v0_2
import a9.i_2
import android.app.Activity
import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.util.Log
import android.view.Choreographer
import android.view.KeyEvent
import androidx.core.graphics.drawable.IconCompat
import c0.k_2
import com.google.android.gms.common.internal.G_2
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.e2_2
import com.google.android.gms.internal.play_billing.o0_2
import com.google.firebase.messaging.FirebaseMessagingService
import com.usercentrics.sdk.services.tcf.interfaces.IdAndName
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.ui.PredefinedUIResponse
import com.usercentrics.sdk.v2.settings.data.ServiceConsentTemplate
import com.usercentrics.sdk.v2.settings.data.SubConsentTemplate
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import content.CatalogContent
import content.CatalogContentDefault
import content.DirectContent
import content.DirectContentDefault
import app.media.dispatch.Q_2
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.Random
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import consent2.W_2
import consent2.q_2
import mediaid.MediaIds
import mediaitem.MediaItemKinds
import o.t1_2
import org.json.JSONException
import p2.H_2
import p2.K_2
import q1.B
import q1.y_2
import review.ReviewPrompter
import z4.g_2

/**
 * Holds several unrelated behaviours; [type] tells which one an instance serves.
 */
class ConsentAndMessagingHelper : b_2<Drawable, ByteArray>, ib.a_2, h_2<Any?>, j6.c_2<T6.a_2>, k_2 {
    /**
     * Variant number set by the constructor; clone and toString branch on it, and every other
     * method assumes the slots were filled by the constructor for its own variant.
     */
    @JvmField
    var type: Int = 0

    /**
     * First untyped slot; its meaning depends on the constructor, for example the consent SDK for
     * variant 4, the context for variant 17 or the AtomicReference of per-thread values for
     * variant 8.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot; for variant 4 it is the controller id put into each PredefinedUIResponse, for
     * the media converter the uri-to-extras map, and for variant 14 the pool itself.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Third slot; for example the I8.d_2 whose ordinal picks the consent branch, the Random read
     * by randomDelay, or the lock object that set synchronizes on.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Stores the variant number; the three slots stay null until something assigns them.
     */
    constructor(type: Int, shouldRegister: Boolean) {
        this.type = type
    }

    /**
     * Removes the provider in secondary from the list kept under the key in tertiary inside
     * registry.c. The list is taken out of the map first and put back only while it still has
     * entries, so removing the last provider also drops the key; an absent key does nothing.
     */
    override fun A() {
        val registry = primary as c0.m_2
        val key = tertiary as String
        @Suppress("UNCHECKED_CAST")
        val providers = registry.c.remove(key) as MutableList<Any?>?
        providers?.remove(secondary)
        if (providers != null && !providers.isEmpty()) {
            registry.c.put(key, providers)
        }
    }

    /**
     * Accepts value when, after dropping one leading '#', exactly six characters remain, and then
     * returns value as given, with its '#' if it had one; otherwise it logs a warning through the
     * logger in primary and returns default. Example: "#0045A5" and "0045A5" pass unchanged, while
     * "#FFF" or "" log and yield default.
     */
    fun validateColor(key: String, value: String, default: String): String {
        val replace: String = if (value.startsWith('#')) value.substring(1) else value
        if (!replace.isEmpty() && replace.length == 6) {
            return value
        }
        (this.primary as A8.a_2).d(
            "Configured color (" + value + ") for '" + key + "' should be a valid hexadecimal, default color will be used " + default,
            null
        )
        return default
    }

    /**
     * Lazily creates the r5.a_2 in primary from the Context in tertiary (as set by the
     * context-and-type constructor for types other than 19), then builds the r5.c_2 kept in
     * secondary; later calls return the cached client.
     */
    val container: r5.c_2
        get() {
            synchronized(this) {
                // The null check and both assignments run inside synchronized(this), so concurrent
                // first calls create a single client.
                if (primary as r5.a_2? == null) {
                    val api = r5.a_2.U(tertiary as Context)
                    primary = api
                    api.V(P2.x_2(19))
                    val owner: Q_2 = primary as r5.a_2
                    val client: Z5.k_2 = synchronized(owner) {
                        // The client is created and d0 is called while holding the owner's lock,
                        // and it is stored in secondary only after d0 returns.
                        val created = r5.c_2(owner.s as Z5.n_2)
                        created.d0()
                        created
                    }
                    secondary = client
                }
            }
            return secondary as r5.c_2
        }

    /**
     * Builds the path resource_<name> inside the directory returned by Context.getDir for
     * google_tagmanager; a null name gives resource_null.
     */
    fun resourceFile(name: String?): File {
        return File(
            (this.primary as Context).getDir("google_tagmanager", 0),
            "resource_" + name
        )
    }

    /**
     * Used by variant 21: builds an e1_2 from the count in primary, the payload in tertiary and
     * the list collected in secondary, passing count and payload through G_2.h first.
     */
    fun buildResult(): e1_2 {
        val count = primary as Int?
        G_2.h(count)
        val payload = tertiary
        G_2.h(payload)
        @Suppress("UNCHECKED_CAST")
        return e1_2(count, payload, secondary as ArrayList<Any?>)
    }

    /**
     * Picks a random delay whose ceiling grows with the share of forbidden responses: upperBound =
     * minDelay + forbidden / (forbidden + successful + 1) × (maxDelay − minDelay), and the result
     * is a uniform fraction of upperBound. Example: min 1000, max 5000, 1 forbidden, 2 successful
     * gives 1000 + 0.25 × 4000 = 2000, so the result lies in 0..1999. With no stored history the
     * ceiling equals minDelay, and negative stored counts count as zero.
     */
    fun randomDelay(minDelay: Long, maxDelay: Long): Long {
        val preferences: SharedPreferences = getPreferences()
        val forbiddenCount: Long = Math.max(0L, preferences.getLong("FORBIDDEN_COUNT", 0L))
        val upperBound: Long = minDelay + (forbiddenCount.toFloat() /
                (forbiddenCount + Math.max(0L, preferences.getLong("SUCCESSFUL_COUNT", 0L)) + 1L) *
                (maxDelay - minDelay)).toLong()
        return ((tertiary as Random).nextFloat() * upperBound).toLong()
    }

    /**
     * Preferences are named after the container id in secondary, so each container keeps its own
     * FORBIDDEN_COUNT and SUCCESSFUL_COUNT for randomDelay; a null id gives a name ending in null.
     */
    fun getPreferences(): SharedPreferences {
        return (this.primary as Context).getSharedPreferences(
            "v5_gtmContainerRefreshPolicy_" + (this.secondary as String?),
            0
        )
    }

    /**
     * Accepts everything for the variant in tertiary: ordinal 0 calls sdk.d(), ordinal 1 calls
     * sdk.t(false), and ordinal 2 first updates the TCF data and then also ends in sdk.d().
     * Afterwards the SDK records an accept-all event for the layer, and the result is wrapped with
     * the controller id from secondary; any other ordinal throws NoWhenBranchMatchedException.
     */
    fun acceptAll(layer: i_2): PredefinedUIResponse {
        val ordinal = (tertiary as I8.d_2).ordinal
        val sdk = primary as W_2
        val consents = when (ordinal) {
            0 -> sdk.d()
            1 -> sdk.t(false)
            2 -> {
                val core = sdk.a
                // TCF work runs only when sdk.r() is true; otherwise an error is logged through
                // core.e() and the branch still returns sdk.d(), so the caller gets a response
                // either way.
                if (sdk.r()) {
                    if ((core.F.value as Z8.c_2).b()) {
                        (core.X.value as o8.c_2).a()
                    }
                    val tcf = sdk.o() as a9.h_2
                    // Any exception inside the block, including a null tcf.m or tcf.j(), is caught
                    // and logged instead of propagating; steps that ran before the failure keep
                    // their effect.
                    val error = runCatching {
                        val tcfData = tcf.m!!
                        val purposeIds = LinkedHashSet<Int>()
                        val consentVendorIds = ArrayList<Int>()
                        val noPurposeVendorIds = ArrayList<Int>()
                        val legitimateInterestVendorIds = ArrayList<Int>()
                        val legitimateInterestPurposeIds = LinkedHashSet<Int>()
                        val vendors = tcf.k()
                        // Vendor ids contained in a9.l_2.a are skipped entirely and land in none
                        // of the lists.
                        val excludedVendorIds = a9.l_2.a
                        for (item in vendors) {
                            val vendor = item as TCFVendor
                            val vendorId = vendor.d
                            val purposes = vendor.i
                            if (excludedVendorIds.contains(vendorId)) {
                                continue
                            }
                            // A vendor with a non-empty purposes list (field i) becomes a consent
                            // vendor and adds its purpose ids; one with an empty list goes to
                            // noPurposeVendorIds. Either way it is added to the
                            // legitimate-interest vendors with the ids of its f list. Example:
                            // vendor 7 with purposes [1, 3] and f [2] gives consentVendorIds [7],
                            // purposeIds {1, 3}, legitimate-interest vendors [7] and purposes {2}.
                            if (!purposes.isEmpty()) {
                                consentVendorIds.add(vendor.d)
                                purposeIds.addAll(purposes.map { (it as IdAndName).a })
                            } else {
                                noPurposeVendorIds.add(vendor.d)
                            }
                            legitimateInterestVendorIds.add(vendor.d)
                            legitimateInterestPurposeIds.addAll(vendor.f.map { (it as IdAndName).a })
                        }
                        val settings = tcf.j()!!
                        tcf.t(settings, ng.d_2.g(vendors))
                        tcfData.y.d(consentVendorIds)
                        tcfData.y.g(noPurposeVendorIds)
                        tcfData.z.d(legitimateInterestVendorIds)
                        tcfData.z.g(ArrayList<Int>())
                        // Both purpose sets are passed through a9.h_2.c with the filter tcf.p.c
                        // before being stored in r and s.
                        val purposeFilter = tcf.p.c
                        tcfData.r.d(a9.h_2.c(purposeIds, purposeFilter))
                        tcfData.s.d(a9.h_2.c(legitimateInterestPurposeIds, purposeFilter))
                        // Settings are read again after tcf.t, so the A flag checked below is the
                        // one in effect after that call; when it is set, the m collections of z
                        // and s are cleared after being filled.
                        val currentSettings = tcf.j()!!
                        if (currentSettings.A) {
                            tcfData.z.m.clear()
                            tcfData.s.m.clear()
                        }
                        tcfData.q.d(tcf.g())
                        tcf.w(layer)
                    }.exceptionOrNull()
                    if (error != null) {
                        tcf.a.c("Something went wrong with TCF acceptAllDisclosed method: $error", error)
                    }
                } else {
                    core.e().c(
                        "You *must* have the TCF settings enabled to do this operation: acceptAllForTCF",
                        null
                    )
                }
                sdk.d()
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // Any layer other than FIRST_LAYER is recorded as a second-layer event.
        sdk.c(if (layer == i_2.FIRST_LAYER) q_2.ACCEPT_ALL_FIRST_LAYER else q_2.ACCEPT_ALL_SECOND_LAYER)
        return PredefinedUIResponse(c9.f_2.ACCEPT_ALL, consents, secondary as String)
    }

    /**
     * Takes an instance from the pool in secondary, or creates one with the factory in primary
     * when the pool returns null, logging the class when the FactoryPools tag allows; X4.b_2
     * instances get c().a reset to false.
     */
    val acquireFromPool: Any?
        get() {
            var instance = (secondary as C1.d_2).a()
            if (instance == null) {
                instance = (primary as X4.a_2).h()
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + instance.javaClass)
                }
            }
            if (instance is X4.b_2) {
                instance.c().a = false
            }
            return instance
        }

    /**
     * Only variant 25 can be cloned: the copy is built from a clone of the event in primary, and
     * each event in secondary is cloned into the copy's own list. The copy's tertiary is a new
     * clone made by its constructor from that primary clone, not a copy of this tertiary.
     */
    @Throws(CloneNotSupportedException::class)
    fun clone(): Any {
        return when (type) {
            25 -> {
                val copy = ConsentAndMessagingHelper(
                    (primary as com.google.android.gms.internal.measurement.b_2).clone()
                )
                @Suppress("UNCHECKED_CAST")
                for (event in secondary as ArrayList<com.google.android.gms.internal.measurement.b_2>) {
                    @Suppress("UNCHECKED_CAST")
                    (copy.secondary as ArrayList<Any?>).add(event.clone())
                }
                copy
            }
            // This class is not Cloneable, so every other variant refuses to be cloned.
            else -> throw CloneNotSupportedException()
        }
    }

    /**
     * A BitmapDrawable is passed with the D4.a_2 in primary to J4.c_2.c and the result goes to the
     * v4.F_2 in tertiary; an N4.c_2 goes as a whole to the O4.d_2 in secondary; any other drawable
     * yields null.
     */
    override fun d(resource: C4.z_2<Drawable>, options: g_2): C4.z_2<ByteArray>? {
        val drawable = resource.get()
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            val bitmapResource = J4.c_2.c(primary as D4.a_2, bitmap)
            return (tertiary as v4.F_2).d(bitmapResource, options)
        }
        if (drawable is N4.c_2) {
            return (secondary as O4.d_2).d(resource, options)
        }
        return null
    }

    /**
     * Requires the backend name in primary and the priority in secondary; the exception lists
     * every absent one, e.g. both null gives "Missing required properties: backendName priority".
     * The extras in tertiary may stay null.
     */
    fun build(): d5.i_2 {
        var s: String = if (primary as String? == null) " backendName" else ""
        if (secondary as a5.d_2? == null) {
            s = s + " priority"
        }
        if (s.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$s")
        }
        return d5.i_2(primary as String?, tertiary as ByteArray?, secondary as a5.d_2?)
    }

    /**
     * Denies everything for the variant in tertiary: ordinal 0 calls sdk.g(), ordinal 1 calls
     * sdk.t(true), and ordinal 2 first resets the TCF data and then also ends in sdk.g(). Like
     * acceptAll, it records an event for the layer and wraps the result with the controller id in
     * secondary.
     */
    fun denyAll(layer: i_2): PredefinedUIResponse {
        val ordinal = (tertiary as I8.d_2).ordinal
        val sdk = primary as W_2
        val consents = when (ordinal) {
            0 -> sdk.g()
            1 -> sdk.t(true)
            2 -> {
                val core = sdk.a
                // Without TCF enabled only an error is logged, and the branch still returns
                // sdk.g().
                if (sdk.r()) {
                    if ((core.F.value as Z8.c_2).b()) {
                        val consentStorage = core.X.value as o8.c_2
                        // Consent storage is given an empty list only when both Z8.c_2.b() and its
                        // own b() report true.
                        if (consentStorage.b()) {
                            consentStorage.e(emptyList<Int>())
                        }
                    }
                    val tcf = sdk.o() as a9.h_2
                    // The y and z vendor collections are cleared, z then receives tcf.q, and r, s
                    // and q receive g() with tcf.e() or tcf.g(); exceptions are logged, not
                    // thrown, and earlier steps stay applied.
                    val error = runCatching {
                        val tcfData = tcf.m!!
                        tcfData.y.m.clear()
                        tcfData.z.m.clear()
                        tcfData.z.d(tcf.q)
                        tcfData.r.g(tcf.e())
                        tcfData.s.g(tcf.e())
                        tcfData.q.g(tcf.g())
                        val settings = tcf.j()!!
                        tcf.t(settings, ng.d_2.g(tcf.k()))
                        tcf.w(layer)
                    }.exceptionOrNull()
                    if (error != null) {
                        tcf.a.c("Something went wrong with TCF denyAllDisclosed method: $error", error)
                    }
                } else {
                    core.e().c(
                        "You *must* have the TCF settings enabled to do this operation: denyAllForTCF",
                        null
                    )
                }
                sdk.g()
            }
            else -> throw NoWhenBranchMatchedException()
        }
        sdk.c(if (layer == i_2.FIRST_LAYER) q_2.DENY_ALL_FIRST_LAYER else q_2.DENY_ALL_SECOND_LAYER)
        return PredefinedUIResponse(c9.f_2.DENY_ALL, consents, secondary as String)
    }

    /**
     * Returns the value for the calling thread: the thread whose id equals T.b_2.a reads secondary
     * directly, and every other thread looks its id up in the b0.f_2 snapshot held by the
     * AtomicReference in primary, getting null when it has no entry yet.
     */
    fun get(): Any? {
        val id = Thread.currentThread().id
        if (id == T.b_2.a) {
            return secondary
        }
        // Reads take no lock; set either writes into this snapshot's array c or stores a new
        // snapshot in the reference.
        val threadValues = (primary as AtomicReference<*>).get() as b0.f_2
        val index = threadValues.a(id)
        if (index >= 0) {
            return threadValues.c[index]
        }
        return null
    }

    /**
     * Shows a notification built from the message parameters in secondary and returns true, or
     * returns false without showing anything when this app's process is foreground and the
     * keyguard is not restricting input. A message flagged gcm.n.noui shows nothing but still
     * returns true. Channel, texts, icon, sound, intents, colour, priority, visibility, count,
     * time, vibration, lights, defaults and an optional image are set on the builder before
     * notify.
     */
    fun handleNotification(): Boolean {
        if (!(secondary as T.m0_2).h("gcm.n.noui")) {
            val context: Context = tertiary as FirebaseMessagingService
            // The foreground check is skipped while the keyguard restricts input, so a locked
            // device gets the notification even when the app process is foreground.
            if (!(context.getSystemService("keyguard") as KeyguardManager).inKeyguardRestrictedInputMode()) {
                val myPid = android.os.Process.myPid()
                val runningAppProcesses =
                    (context.getSystemService("activity") as ActivityManager).runningAppProcesses
                if (runningAppProcesses != null) {
                    // Only the entry with this process's pid matters; once found, the loop stops
                    // whether or not it is foreground, and a null process list also lets the
                    // notification through.
                    for (info in runningAppProcesses) {
                        if (info.pid == myPid) {
                            // The app is in the foreground; the notification is left to the app.
                            if (info.importance == 100) {
                                return false
                            }
                            break
                        }
                    }
                }
            }
            val imageUrl = (secondary as T.m0_2).n("gcm.n.image")
            // A malformed image URL only logs a warning; the notification is still shown, just
            // without the picture.
            val imageDownload: U7.n_2? = if (!TextUtils.isEmpty(imageUrl)) {
                try {
                    U7.n_2(URL(imageUrl))
                } catch (e: MalformedURLException) {
                    Log.w("FirebaseMessaging", "Not downloading image, bad URL: $imageUrl")
                    null
                }
            } else {
                null
            }
            // The download is submitted to the executor in primary right away, so it runs while
            // the rest of the notification is built; its task is read near the end.
            if (imageDownload != null) {
                val executor = primary as ExecutorService
                val taskSource = j6.h_2()
                imageDownload.h = executor.submit(B2.u_2(11, imageDownload, taskSource))
                imageDownload.m = taskSource.a
            }
            val params = secondary as T.m0_2
            val packageManager = context.packageManager
            val packageName = context.packageName
            var metaData: Bundle? = null
            try {
                val applicationInfo = packageManager.getApplicationInfo(packageName, 128)
                if (applicationInfo != null) {
                    metaData = applicationInfo.metaData
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("FirebaseMessaging", "Couldn't get own application info: $e")
            }
            // Absent metadata falls back to an empty bundle, so the later getString and getInt
            // lookups yield null or 0 instead of failing.
            if (metaData == null) {
                metaData = Bundle.EMPTY
            }
            val appMetaData: Bundle = metaData!!
            val requestedChannelId = params.n("gcm.n.android_channel_id")
            // Channel choice: null below API 26 or when the app targets below 26; otherwise the
            // requested channel if it exists, else the manifest default if it exists, else
            // fcm_fallback_notification_channel, which is created from N0.d_2.c when N0.d_2.a
            // returns null.
            val channelId: String? = run {
                if (Build.VERSION.SDK_INT < 26) {
                    return@run null
                }
                try {
                    if (context.packageManager.getApplicationInfo(context.packageName, 0).targetSdkVersion < 26) {
                        return@run null
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    return@run null
                }
                val notificationManager = context.getSystemService(NotificationManager::class.java)
                if (!TextUtils.isEmpty(requestedChannelId)) {
                    if (notificationManager.getNotificationChannel(requestedChannelId) != null) {
                        return@run requestedChannelId
                    }
                    Log.w(
                        "FirebaseMessaging",
                        "Notification Channel requested (" + requestedChannelId +
                                ") has not been created by the app. Manifest configuration, or default, value will be used."
                    )
                }
                val defaultChannelId =
                    appMetaData.getString("com.google.firebase.messaging.default_notification_channel_id")
                if (!TextUtils.isEmpty(defaultChannelId)) {
                    if (notificationManager.getNotificationChannel(defaultChannelId) != null) {
                        return@run defaultChannelId
                    }
                    Log.w(
                        "FirebaseMessaging",
                        "Notification Channel set in AndroidManifest.xml has not been created by the app. Default value will be used."
                    )
                } else {
                    Log.w(
                        "FirebaseMessaging",
                        "Missing Default Notification Channel metadata in AndroidManifest. Default value will be used."
                    )
                }
                if (N0.d_2.a(notificationManager) == null) {
                    val labelId = context.resources.getIdentifier(
                        "fcm_fallback_notification_channel_label",
                        "string",
                        context.packageName
                    )
                    val channelName: String
                    // Without the label string resource the fallback channel is named Misc.
                    if (labelId == 0) {
                        Log.e(
                            "FirebaseMessaging",
                            "String resource \"fcm_fallback_notification_channel_label\" is not found. Using default string channel name."
                        )
                        channelName = "Misc"
                    } else {
                        channelName = context.getString(labelId)
                    }
                    notificationManager.createNotificationChannel(N0.d_2.c(channelName))
                }
                "fcm_fallback_notification_channel"
            }
            val appPackageName = context.packageName
            val resources = context.resources
            val appPackageManager = context.packageManager
            val builder = B(context, channelId)
            val title = params.k(resources, appPackageName, "gcm.n.title")
            if (!TextUtils.isEmpty(title)) {
                builder.e = B.b(title)
            }
            val body = params.k(resources, appPackageName, "gcm.n.body")
            // A non-empty body sets the content text and also a big-text style carrying the same
            // body.
            if (!TextUtils.isEmpty(body)) {
                builder.f = B.b(body)
                val bigTextStyle = q1.z_2(0)
                bigTextStyle.f = B.b(body)
                builder.g(bigTextStyle)
            }
            val iconName = params.n("gcm.n.icon")
            // Icon order: the named drawable, then the named mipmap, then the manifest default
            // icon, then the app's own icon, then the platform default; each resolved id must also
            // pass e_2.a.
            val smallIcon: Int = run {
                if (!TextUtils.isEmpty(iconName)) {
                    val drawableId = resources.getIdentifier(iconName, "drawable", appPackageName)
                    if (drawableId != 0 && e_2.a(resources, drawableId)) {
                        return@run drawableId
                    }
                    val mipmapId = resources.getIdentifier(iconName, "mipmap", appPackageName)
                    if (mipmapId != 0 && e_2.a(resources, mipmapId)) {
                        return@run mipmapId
                    }
                    Log.w(
                        "FirebaseMessaging",
                        "Icon resource $iconName not found. Notification will use default icon."
                    )
                }
                var iconId = appMetaData.getInt("com.google.firebase.messaging.default_notification_icon", 0)
                if (iconId == 0 || !e_2.a(resources, iconId)) {
                    try {
                        iconId = appPackageManager.getApplicationInfo(appPackageName, 0).icon
                    } catch (e: PackageManager.NameNotFoundException) {
                        Log.w("FirebaseMessaging", "Couldn't get own application info: $e")
                    }
                }
                if (iconId == 0 || !e_2.a(resources, iconId)) {
                    iconId = android.R.drawable.sym_def_app_icon
                }
                iconId
            }
            builder.I.icon = smallIcon
            var soundName = params.n("gcm.n.sound2")
            if (TextUtils.isEmpty(soundName)) {
                soundName = params.n("gcm.n.sound")
            }
            val soundUri: Uri? = if (TextUtils.isEmpty(soundName)) {
                null
            } else if ("default" != soundName && resources.getIdentifier(soundName, "raw", appPackageName) != 0) {
                Uri.parse("android.resource://$appPackageName/raw/$soundName")
            } else {
                RingtoneManager.getDefaultUri(2)
            }
            if (soundUri != null) {
                builder.f(soundUri)
            }
            // Click target: an explicit click action limited to this package, else a VIEW intent
            // for gcm.n.link_android or gcm.n.link, else the launch intent; when none exists the
            // notification gets no content intent.
            val clickAction = params.n("gcm.n.click_action")
            val intent: Intent?
            if (!TextUtils.isEmpty(clickAction)) {
                intent = Intent(clickAction)
                intent.setPackage(appPackageName)
                intent.setFlags(268435456)
            } else {
                var link = params.n("gcm.n.link_android")
                if (TextUtils.isEmpty(link)) {
                    link = params.n("gcm.n.link")
                }
                val linkUri: Uri? = if (!TextUtils.isEmpty(link)) Uri.parse(link) else null
                if (linkUri != null) {
                    intent = Intent("android.intent.action.VIEW")
                    intent.setPackage(appPackageName)
                    intent.setData(linkUri)
                } else {
                    intent = appPackageManager.getLaunchIntentForPackage(appPackageName)
                    if (intent == null) {
                        Log.w("FirebaseMessaging", "No activity found to launch app")
                    }
                }
            }
            val requestCodes = e_2.a
            val contentIntent: PendingIntent?
            if (intent == null) {
                contentIntent = null
            } else {
                // The copied extras drop every key starting with google.c., gcm.n. or
                // gcm.notification., so only the message's own data keys reach the opened
                // activity. Example: {gcm.n.title, orderId} passes only orderId.
                intent.addFlags(67108864)
                val data = params.h as Bundle
                val extras = Bundle(data)
                for (key in data.keySet()) {
                    if (!key.startsWith("google.c.") && !key.startsWith("gcm.n.") && !key.startsWith("gcm.notification.")) {
                        continue
                    }
                    extras.remove(key)
                }
                intent.putExtras(extras)
                // With the google.c.a.e flag set, the analytics bundle is added to the click
                // intent and a dismiss broadcast is wired as the delete intent.
                if (params.h("google.c.a.e")) {
                    intent.putExtra("gcm.n.analytics_data", params.s())
                }
                // Each pending intent takes a new request code from the shared counter, so intents
                // for different notifications do not match one another and get replaced.
                contentIntent = PendingIntent.getActivity(context, requestCodes.incrementAndGet(), intent, 1140850688)
            }
            builder.g = contentIntent
            val deleteIntent: PendingIntent?
            if (!params.h("google.c.a.e")) {
                deleteIntent = null
            } else {
                val dismissIntent = Intent("com.google.firebase.messaging.NOTIFICATION_DISMISS").putExtras(params.s())
                deleteIntent = PendingIntent.getBroadcast(
                    context,
                    requestCodes.incrementAndGet(),
                    Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.packageName)
                        .putExtra("wrapped_intent", dismissIntent),
                    1140850688
                )
            }
            if (deleteIntent != null) {
                builder.I.deleteIntent = deleteIntent
            }
            val colorName = params.n("gcm.n.color")
            // A colour that fails to parse falls through to the manifest default colour resource;
            // an unresolvable or unset resource leaves the colour unset.
            val color: Int? = run {
                if (!TextUtils.isEmpty(colorName)) {
                    try {
                        return@run Color.parseColor(colorName)
                    } catch (e: IllegalArgumentException) {
                        Log.w(
                            "FirebaseMessaging",
                            "Color is invalid: $colorName. Notification will use default color."
                        )
                    }
                }
                val colorResId = appMetaData.getInt("com.google.firebase.messaging.default_notification_color", 0)
                if (colorResId != 0) {
                    try {
                        r1.b_2.a(context, colorResId)
                    } catch (e: Resources.NotFoundException) {
                        Log.w("FirebaseMessaging", "Cannot find the color resource referenced in AndroidManifest.")
                        null
                    }
                } else {
                    null
                }
            }
            if (color != null) {
                builder.A = color
            }
            builder.c(16, !params.h("gcm.n.sticky"))
            builder.v = params.h("gcm.n.local_only")
            val ticker = params.n("gcm.n.ticker")
            if (ticker != null) {
                builder.I.tickerText = B.b(ticker)
            }
            // Priority must lie in -2..2, visibility in -1..1 and the count must be non-negative;
            // out-of-range values are logged and left unset rather than clamped. Example: priority
            // 3 is dropped, while -2 is applied.
            var priority: Int? = params.i("gcm.n.notification_priority")
            if (priority != null) {
                if (priority < -2 || priority > 2) {
                    Log.w(
                        "FirebaseMessaging",
                        "notificationPriority is invalid $priority. Skipping setting notificationPriority."
                    )
                    priority = null
                }
            }
            if (priority != null) {
                builder.k = priority
            }
            var visibility: Int? = params.i("gcm.n.visibility")
            if (visibility != null) {
                if (visibility < -1 || visibility > 1) {
                    Log.w("NotificationParams", "visibility is invalid: $visibility. Skipping setting visibility.")
                    visibility = null
                }
            }
            if (visibility != null) {
                builder.B = visibility
            }
            var notificationCount: Int? = params.i("gcm.n.notification_count")
            if (notificationCount != null) {
                if (notificationCount < 0) {
                    Log.w(
                        "FirebaseMessaging",
                        "notificationCount is invalid: $notificationCount. Skipping setting notificationCount."
                    )
                    notificationCount = null
                }
            }
            if (notificationCount != null) {
                builder.j = notificationCount
            }
            val eventTimeText = params.n("gcm.n.event_time")
            // An unparsable event time is logged and ignored; a valid one sets the notification
            // time and builder flag l.
            val eventTime: Long? = if (!TextUtils.isEmpty(eventTimeText)) {
                try {
                    java.lang.Long.parseLong(eventTimeText)
                } catch (e: NumberFormatException) {
                    Log.w(
                        "NotificationParams",
                        "Couldn't parse value of " + T.m0_2.v("gcm.n.event_time") + "(" + eventTimeText + ") into a long"
                    )
                    null
                }
            } else {
                null
            }
            if (eventTime != null) {
                builder.l = true
                builder.I.`when` = eventTime
            }
            val vibrateArray = params.j("gcm.n.vibrate_timings")
            var vibrateTimings: LongArray? = null
            // Vibration timings need at least two entries; optLong turns entries that cannot be
            // read as numbers into 0 instead of failing.
            if (vibrateArray != null) {
                try {
                    if (vibrateArray.length() <= 1) {
                        throw JSONException("vibrateTimings have invalid length")
                    }
                    val length = vibrateArray.length()
                    val timings = LongArray(length)
                    for (index in 0 until length) {
                        timings[index] = vibrateArray.optLong(index)
                    }
                    vibrateTimings = timings
                } catch (e: JSONException) {
                    Log.w(
                        "NotificationParams",
                        "User defined vibrateTimings is invalid: $vibrateArray. Skipping setting vibrateTimings."
                    )
                    vibrateTimings = null
                } catch (e: NumberFormatException) {
                    Log.w(
                        "NotificationParams",
                        "User defined vibrateTimings is invalid: $vibrateArray. Skipping setting vibrateTimings."
                    )
                    vibrateTimings = null
                }
            }
            if (vibrateTimings != null) {
                builder.I.vibrate = vibrateTimings
            }
            val lightArray = params.j("gcm.n.light_settings")
            var lightSettings: IntArray? = null
            // Light settings need exactly three entries: a colour string, then two ints passed as
            // the second and third arguments of builder.e. Color.parseColor throws
            // IllegalArgumentException for a bad colour string, handled by the same catch as the
            // explicit rejection of -16777216.
            if (lightArray != null) {
                val values = IntArray(3)
                try {
                    if (lightArray.length() != 3) {
                        throw JSONException("lightSettings don't have all three fields")
                    }
                    val lightColor = Color.parseColor(lightArray.optString(0))
                    if (lightColor == -16777216) {
                        throw IllegalArgumentException("Transparent color is invalid")
                    }
                    values[0] = lightColor
                    values[1] = lightArray.optInt(1)
                    values[2] = lightArray.optInt(2)
                    lightSettings = values
                } catch (e: JSONException) {
                    Log.w("NotificationParams", "LightSettings is invalid: $lightArray. Skipping setting LightSettings")
                    lightSettings = null
                } catch (e: IllegalArgumentException) {
                    Log.w(
                        "NotificationParams",
                        "LightSettings is invalid: " + lightArray + ". " + e.message + ". Skipping setting LightSettings"
                    )
                    lightSettings = null
                }
            }
            if (lightSettings != null) {
                builder.e(lightSettings[0], lightSettings[1], lightSettings[2])
            }
            // Defaults combine bits 1, 2 and 4 from the three default_* flags; for example default
            // sound plus default lights gives 5. When bit 4 is present, bit 1 is also set in the
            // notification flags.
            var defaults = if (params.h("gcm.n.default_sound")) 1 else 0
            if (params.h("gcm.n.default_vibrate_timings")) {
                defaults = defaults or 2
            }
            if (params.h("gcm.n.default_light_settings")) {
                defaults = defaults or 4
            }
            val notification = builder.I
            notification.defaults = defaults
            if ((defaults and 4) != 0) {
                notification.flags = notification.flags or 1
            }
            val tag = params.n("gcm.n.tag")
            // Without gcm.n.tag each notification gets a tag made from the current uptime, so
            // successive messages do not replace each other; with a tag, a later message using the
            // same tag and id 0 replaces the earlier notification.
            val notificationTag = if (TextUtils.isEmpty(tag)) "FCM-Notification:" + SystemClock.uptimeMillis() else tag
            // The image task is read through B1_2.k with a five-second limit. A timeout or
            // interruption closes the download and the notification goes out without a picture,
            // and interruption also restores the thread's interrupt flag; a null bitmap still sets
            // the picture style, with no icon.
            if (imageDownload != null) {
                try {
                    val imageTask = imageDownload.m
                    G_2.h(imageTask)
                    val bitmap = B1_2.k(imageTask, 5L, TimeUnit.SECONDS) as Bitmap?
                    builder.d(bitmap)
                    val pictureStyle = y_2()
                    val icon: IconCompat?
                    if (bitmap == null) {
                        icon = null
                    } else {
                        icon = IconCompat(1)
                        icon.b = bitmap
                    }
                    pictureStyle.e = icon
                    pictureStyle.f = null
                    pictureStyle.g = true
                    builder.g(pictureStyle)
                } catch (e: ExecutionException) {
                    Log.w("FirebaseMessaging", "Failed to download image: " + e.cause)
                } catch (e: InterruptedException) {
                    Log.w("FirebaseMessaging", "Interrupted while downloading image, showing notification without it")
                    imageDownload.close()
                    Thread.currentThread().interrupt()
                } catch (e: TimeoutException) {
                    Log.w("FirebaseMessaging", "Failed to download image in time, showing notification without it")
                    imageDownload.close()
                }
            }
            if (Log.isLoggable("FirebaseMessaging", 3)) {
                Log.d("FirebaseMessaging", "Showing notification")
            }
            ((tertiary as FirebaseMessagingService).getSystemService("notification") as NotificationManager)
                .notify(notificationTag, 0, builder.a())
        }
        return true
    }

    /**
     * Converts a media item to a queue item. It stores the item's d in tertiary for n, and for
     * catalog content replaces the builder id with MediaIds' numeric id when one exists (e.g. 42
     * becomes "42"); direct content passes unchanged and any other kind throws
     * NoWhenBranchMatchedException. The item's s.b0 extras are stored under its uri so n can
     * restore them.
     */
    override fun k(mediaItem: H_2): w5.o_2 {
        tertiary = mediaItem.d
        val kind = MediaItemKinds.contentKindOf(mediaItem)
        val itemForQueue: H_2
        if (kind !is DirectContent && kind != DirectContentDefault) {
            if (kind !is CatalogContent && kind != CatalogContentDefault) {
                throw NoWhenBranchMatchedException()
            }
            val numericId = MediaIds.numericIdOf(mediaItem)
            if (numericId != null) {
                val idValue = numericId.toInt()
                val itemBuilder = mediaItem.f()
                itemBuilder.b = idValue.toString()
                itemForQueue = itemBuilder.a()
            } else {
                itemForQueue = mediaItem
            }
        } else {
            itemForQueue = mediaItem
        }
        val queueItem = (primary as f7.i_2).k(itemForQueue)
        val configuration = mediaItem.h
        if (configuration != null) {
            val uri = configuration.d
            if (uri != null) {
                @Suppress("UNCHECKED_CAST")
                val extrasByUri = secondary as LinkedHashMap<String, Bundle?>
                extrasByUri.put(uri.toString(), mediaItem.s.b0)
            }
        }
        return queueItem
    }

    /**
     * Reports whether the text range already renders as one glyph, caching the answer in the low
     * two bits of rasterizer.c: 0 means unchecked, 2 found, 1 not found, and bit 4 is kept. On
     * first use it copies start..end into a reused StringBuilder and asks u1.d_2.a with the paint
     * from the checker in secondary. Example: c = 4 with a glyph found becomes 6, and later calls
     * return true without measuring.
     */
    fun hasGlyph(text: CharSequence, start: Int, end: Int, rasterizer: t_2): Boolean {
        if ((rasterizer.c and 3) == 0) {
            val glyphChecker = secondary as V1.d_2
            val metadata = rasterizer.b()
            val offset = metadata.a(8)
            if (offset != 0) {
                (metadata.s as ByteBuffer).getShort(offset + metadata.d)
            }
            val builderHolder = V1.d_2.b
            if (builderHolder.get() == null) {
                builderHolder.set(StringBuilder())
            }
            val builder = builderHolder.get() as StringBuilder
            // The shared builder is created once and emptied before each use, so no text from an
            // earlier call remains.
            builder.setLength(0)
            var index = start
            while (index < end) {
                builder.append(text[index])
                index++
            }
            val paint = glyphChecker.a
            val candidate = builder.toString()
            val glyphFound = u1.d_2.a(paint, candidate)
            val compatFlags = rasterizer.c and 4
            rasterizer.c = if (glyphFound) compatFlags or 2 else compatFlags or 1
        }
        return (rasterizer.c and 3) == 2
    }

    /**
     * Passes both flows in primary and tertiary, the collector, and an O made from the transform
     * in secondary to Pf.b_2.a, which does the collecting.
     */
    override suspend fun m(collector: Of.i_2<Any?>) {
        val flows = arrayOf(primary as h_2<*>, tertiary as h_2<*>)
        @Suppress("UNCHECKED_CAST")
        Pf.b_2.a(O(secondary as Af.f_2<Any?, Any?, Any?>, null), collector, flows)
    }

    /**
     * Reverse of k: converts the queue item back and, when its media info has a content id, sets
     * the media id currently held in tertiary (written by the last call to k) and the extras
     * stored under that content id. Without media info or content id the converted item is
     * returned as is; with no stored extras G becomes null.
     */
    override fun n(queueItem: w5.o_2): H_2 {
        val mediaItem = (primary as f7.i_2).n(queueItem)
        val mediaInfo = queueItem.d
        if (mediaInfo != null) {
            val contentId = mediaInfo.I
            if (contentId != null) {
                val itemBuilder = mediaItem.f()
                val mediaId = tertiary as String?
                if (mediaId != null) {
                    itemBuilder.b = mediaId
                }
                val metadataBuilder = mediaItem.s.f()
                metadataBuilder.G = (secondary as LinkedHashMap<*, *>).get(contentId) as Bundle?
                itemBuilder.k = K_2(metadataBuilder)
                return itemBuilder.a()
            }
        }
        return mediaItem
    }

    /**
     * Variant 9: ready once the observed state differs from the value captured at construction;
     * while it is unchanged, readiness comes from the parent chain, and no parent means not ready.
     * Example: state unchanged with a parent whose state has changed gives true.
     */
    fun isReady(): Boolean {
        if ((this.primary as Q0.G_2).value == this.secondary) {
            val listener: ConsentAndMessagingHelper? = this.tertiary as ConsentAndMessagingHelper?
            if (listener == null || !listener.isReady()) {
                return false
            }
        }
        return true
    }

    /**
     * A failed task logs its exception and resumes the suspended caller with false, returning at
     * once so the continuation is not resumed twice; a successful one starts the flow with the
     * activity in secondary and the manager held by the prompter in tertiary, and B2.Y_2 attached
     * to that task handles resumption.
     */
    override fun onComplete(task: j6.g_2<T6.a_2>) {
        @Suppress("UNCHECKED_CAST")
        val continuation = primary as Lf.l_2<Boolean>
        if (!task.l()) {
            Cg.c_2.a.d(task.i(), "Review Unsuccessful")
            continuation.resume(false)
            return
        }
        val reviewManager = (tertiary as ReviewPrompter).reviewManager.value as T6.b_2
        val reviewInfo = task.j() as T6.a_2
        (reviewManager as T6.e_2).a(secondary as Activity, reviewInfo).b(B2.Y_2(continuation, 23))
    }

    /**
     * Turns API settings and services into the settings model: each service template is merged
     * with its category, given a new id and an initial consent status, and the list is sorted with
     * Z8.d_2.d. At most one UI part is built: GDPR when flag n is false, TCF when n is true and t
     * is present, none when n is true and t is null.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun mapSettings(
        apiSettings: UsercentricsSettings,
        apiServices: List<*>,
        translations: LegalBasisLocalization,
        controllerId: String?
    ): M8.f_2 {
        val categoriesOrNull = apiSettings.H
        val categories = categoriesOrNull ?: emptyList()
        val categoryMap: Map<Any?, Any?> =
            categoriesOrNull?.associateBy { (it as UsercentricsCategory).a } ?: emptyMap()
        val services = apiSettings.G.map { item ->
            val template = item as ServiceConsentTemplate
            val category = categoryMap[template.e] as UsercentricsCategory?
            val baseService = T.m0_2.p(template, apiServices, translations)
            // Services in a category with d true start as consented; others take the template's b,
            // or false when it is null. Example: a category with d false and a template b of null
            // gives status false.
            var status = true
            if (category == null || !category.d) {
                status = template.b ?: false
            }
            // The service id comes from Z8.a_2.a applied to a new random UUID on every call.
            val uuid = UUID.randomUUID().toString()
            val serviceId = Z8.a_2.a(uuid)
            val categorySlug = template.e ?: ""
            val categoryLabel = category?.b ?: ""
            val consent = M8.c_2(emptyList<Any>(), status)
            val isEssential = category?.d ?: false
            val disableLegalBasis = baseService.i ?: false
            val subServices = template.h.map {
                T.m0_2.p(it as SubConsentTemplate, apiServices, translations)
            }
            M8.g_2(
                baseService.a, baseService.b, baseService.c, baseService.d, baseService.e, baseService.f,
                baseService.g, baseService.h, baseService.j_2, baseService.k, baseService.l, baseService.m,
                baseService.n, categorySlug, categoryLabel, consent, isEssential, disableLegalBasis, serviceId,
                subServices, baseService.o, baseService.p, baseService.q, baseService.r, baseService.t,
                template.b
            )
        }
        val sortedServices = e2_2.K(services, Z8.d_2.d)
        val dataExchange = M8.a_2(apiSettings.m, apiSettings.o)
        // A null or blank controller id, e.g. "  ", is replaced by one generated from a random
        // UUID.
        val resolvedControllerId: String = if (controllerId != null && !controllerId.isBlank()) {
            controllerId
        } else {
            Z8.a_2.a(UUID.randomUUID().toString())
        }
        // Names are compared with lowercase major, minor and patch, giving 0, 1 and 2; anything
        // else, including uppercase MAJOR, becomes -1.
        val versionTypes = apiSettings.r.map { name ->
            if (name == "MAJOR".lowercase()) {
                0
            } else if (name == "MINOR".lowercase()) {
                1
            } else if (name == "PATCH".lowercase()) {
                2
            } else {
                -1
            }
        }
        val isTcfEnabled = apiSettings.n
        val tcf2Settings = if (isTcfEnabled) apiSettings.t else null
        val tcfUi: B2.K_2?
        if (isTcfEnabled && tcf2Settings != null) {
            val customization = buildCustomization(apiSettings)
            val translationLabels = translations.a
            val vendorsOutsideEU = translationLabels.d
            val labels = buildLabels(apiSettings, translations)
            val settingsLabels = apiSettings.a
            val tcfLabels = M8.o_2(
                settingsLabels.F, settingsLabels.G, settingsLabels.H, settingsLabels.I, settingsLabels.J,
                settingsLabels.K, settingsLabels.L, settingsLabels.M, settingsLabels.N, settingsLabels.Y,
                settingsLabels.O, settingsLabels.P, settingsLabels.Q, settingsLabels.R, settingsLabels.S,
                settingsLabels.T_3, settingsLabels.U, settingsLabels.V, settingsLabels.m0, settingsLabels.W,
                settingsLabels.X, settingsLabels.Z, settingsLabels.a0, settingsLabels.b0, settingsLabels.c0,
                settingsLabels.d0, settingsLabels.e0, settingsLabels.f0, settingsLabels.g0, translationLabels.b,
                translationLabels.a, tcf2Settings.i
            )
            // The three-argument constructor (variant 1) makes a holder for the outside-EU text,
            // the general labels and the TCF labels.
            val tcfLabelsHolder = ConsentAndMessagingHelper(vendorsOutsideEU, labels, tcfLabels)
            val languages = buildLanguageSettings(apiSettings)
            // GarveVo providers are switched on when f0 is true and g0 is non-empty; the id list
            // is passed on in either case.
            val useGarveVoProviders = tcf2Settings.f0 && !tcf2Settings.g0.isEmpty()
            val selectedGarveVoProvidersIds = tcf2Settings.g0
            tcfUi = B2.K_2()
            tcfUi.b = customization
            tcfUi.c = languages
            tcfUi.d = tcfLabelsHolder
            tcfUi.a = useGarveVoProviders
            tcfUi.e = selectedGarveVoProvidersIds
        } else {
            tcfUi = null
        }
        val gdprUi: M_2?
        if (isTcfEnabled) {
            gdprUi = null
        } else {
            val customization = buildCustomization(apiSettings)
            val labels = buildLabels(apiSettings, translations)
            val languages = buildLanguageSettings(apiSettings)
            gdprUi = M_2(customization, languages, labels, 26)
        }
        // variantName is null when the settings have no C value.
        val variantName = apiSettings.C?.name
        return M8.f_2(
            categories, sortedServices, dataExchange, apiSettings.s, resolvedControllerId, apiSettings.j_2,
            apiSettings.n, versionTypes, tcfUi, gdprUi, apiSettings.c, variantName, apiSettings.E, 4096
        )
    }

    /**
     * Builds the UI customization: validated primary, text, overlay, layer-background and
     * tab-border colours, button colours per action with constant fallbacks, toggle colours taken
     * from primary and text shades, font and base size. Button, toggle, link and tab colours only
     * swap empty values for defaults and do not go through validateColor.
     */
    fun buildCustomization(settings: UsercentricsSettings): A2.z_2 {
        val customization = settings.u
        val colors = customization?.f
        val primaryColor = validateColor("primary", colors?.a ?: "", "#0045A5")
        val primaryShades = o0_2.l(primaryColor)
        val textShades = o0_2.l(validateColor("text", colors?.j ?: "", "#303030"))
        val overlayColor = validateColor("overlay", colors?.l ?: "", "#333333")
        val cornerRadius: Int = customization?.c ?: 4
        // A null customization, a null d or a failed conversion leaves opacity at 1.0; runCatching
        // keeps a bad value from failing the mapping.
        val opacityResult = if (customization != null) runCatching { customization.d?.toDouble() } else null
        val overlayOpacity = opacityResult?.getOrNull() ?: 1.0
        val layerBackground = validateColor("layerBackground", colors?.k ?: "", "#FFFFFF")
        val colorCompanion = f9.b_2.Companion
        // The secondary layer background lightens each RGB channel by 5% of 255 (12.75), capped at
        // 255 and truncated before formatting. Example: a channel of 100 becomes 112, while 255
        // stays 255.
        val rgb = f9.a_2.b(layerBackground)
        val step = 255 * 0.05
        val red = Math.min(255.0, rgb.a + step)
        val green = Math.min(255.0, rgb.b + step)
        val defaultTextColor = "#303030"
        val blue = Math.min(255.0, rgb.c + step)
        val layerBackgroundSecondary = "#" + f9.a_2.a(colorCompanion, red.toInt()) +
                f9.a_2.a(colorCompanion, green.toInt()) + f9.a_2.a(colorCompanion, blue.toInt())
        val tabsBorderColor = validateColor("tabsBorderColor", colors?.t ?: "", "#DDDDDD")
        val acceptAllBackground = emptyToNull(colors?.c) ?: "#0045A5"
        val acceptAllText = emptyToNull(colors?.b) ?: "#FAFAFA"
        val acceptAllButton = A2.z_2(acceptAllText, acceptAllBackground, cornerRadius, 8, false)
        val denyAllBackground = emptyToNull(colors?.e) ?: "#0045A5"
        val denyAllText = emptyToNull(colors?.d) ?: "#FAFAFA"
        val denyAllButton = A2.z_2(denyAllText, denyAllBackground, cornerRadius, 8, false)
        // The manage and save buttons read the same fields g and f, so they get identical colours.
        val manageBackground = emptyToNull(colors?.g) ?: "#F5F5F5"
        val manageText = emptyToNull(colors?.f) ?: "#303030"
        val manageButton = A2.z_2(manageText, manageBackground, cornerRadius, 8, false)
        val saveBackground = emptyToNull(colors?.g) ?: "#F5F5F5"
        val saveText = emptyToNull(colors?.f) ?: "#303030"
        val saveButton = A2.z_2(saveText, saveBackground, cornerRadius, 8, false)
        val okBackground = emptyToNull(colors?.u) ?: "#F5F5F5"
        val okText = emptyToNull(colors?.v) ?: "#303030"
        val okButton = A2.z_2(okText, okBackground, cornerRadius, 8, false)
        // Toggle backgrounds fall back to shade b of the primary colour when active and to shades
        // b and c of the text colour when inactive or disabled; icons fall back to white.
        val toggleActiveBackground = emptyToNull(colors?.o) ?: primaryShades.b
        val toggleInactiveBackground = emptyToNull(colors?.m) ?: textShades.b
        val toggleDisabledBackground = emptyToNull(colors?.q) ?: textShades.c
        val toggleActiveIcon = emptyToNull(colors?.p) ?: "#FFFFFF"
        val toggleDisabledIcon = emptyToNull(colors?.r) ?: "#FFFFFF"
        val toggleInactiveIcon = emptyToNull(colors?.n) ?: "#FFFFFF"
        val toggles = A.v_2(
            toggleActiveBackground,
            toggleInactiveBackground,
            toggleDisabledBackground,
            toggleActiveIcon,
            toggleInactiveIcon,
            toggleDisabledIcon
        )
        // The link colour falls back to the default text colour and the tab colour to the
        // validated primary colour.
        val linkColor = emptyToNull(colors?.i) ?: defaultTextColor
        val tabColor = emptyToNull(colors?.s) ?: primaryColor
        val palette = M8.q_2(
            textShades, acceptAllButton, denyAllButton, manageButton, okButton, saveButton, toggles,
            layerBackground, layerBackgroundSecondary, linkColor, tabColor, overlayColor, overlayOpacity,
            tabsBorderColor
        )
        val fontFamily = emptyToNull(customization?.e?.a) ?: ""
        val fontSize: Int = customization?.e?.b ?: 14
        val font = M8.s_2(fontFamily, fontSize)
        val baseSize: Int = customization?.b ?: 8
        return A2.z_2(palette, font, baseSize, 7)
    }

    /**
     * Drops every uri-to-extras entry stored by k, so n finds no extras for items converted before
     * this call.
     */
    override fun t() {
        (secondary as LinkedHashMap<*, *>).clear()
    }

    /**
     * Types 15 and 26 print the name in primary and the values of the linked entries after the
     * head in tertiary, joined by ", "; the head's own value is never printed. Arrays print
     * element-wise via deepToString with its extra outer brackets cut off. Example: name Foo with
     * values 1 and int array [2, 3] prints Foo{1, [2, 3]}. Type 20 prints rules and macros; other
     * types use the default toString.
     */
    override fun toString(): String {
        return when (type) {
            15 -> {
                val builder = StringBuilder(32)
                builder.append(primary as String?)
                builder.append('{')
                var entry = (tertiary as J4.t_2).m as J4.t_2?
                var separator = ""
                while (entry != null) {
                    val value = entry.h
                    builder.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        val arrayText = Arrays.deepToString(arrayOf(value))
                        builder.append(arrayText, 1, arrayText.length - 1)
                    } else {
                        builder.append(value)
                    }
                    entry = entry.m as J4.t_2?
                    separator = ", "
                }
                builder.append('}').toString()
            }
            20 -> p7.k_2.j(
                "Rules: ",
                (primary as List<*>?).toString(),
                "\n  Macros: ",
                (tertiary as Map<*, *>?).toString()
            )
            26 -> {
                val builder = StringBuilder(32)
                builder.append(primary as String?)
                builder.append('{')
                var entry = (tertiary as com.google.android.gms.internal.play_billing.k_2).b
                var separator = ""
                while (entry != null) {
                    val value = entry.a
                    builder.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        val arrayText = Arrays.deepToString(arrayOf(value))
                        builder.append(arrayText, 1, arrayText.length - 1)
                    } else {
                        builder.append(value)
                    }
                    entry = entry.b
                    separator = ", "
                }
                builder.append('}').toString()
            }
            else -> super.toString()
        }
    }

    /**
     * Walks the text from start to end through the emoji node tree reached from the metadata in
     * tertiary, one code point at a time, and calls callback.a for each complete sequence,
     * stopping after maxEmojiCount sequences or when callback.a returns false; the result is
     * callback.b(). Unless processAll is set, sequences that hasGlyph says already render are
     * skipped.
     */
    fun process(
        text: CharSequence,
        start: Int,
        end: Int,
        maxEmojiCount: Int,
        processAll: Boolean,
        callback: V1.n_2
    ): Any? {
        val state = G3.d_2((tertiary as s_2).m as V1.q_2)
        var index = start
        // start must be a valid index below the text length, because codePointAt runs before any
        // bounds check.
        var codePoint = Character.codePointAt(text, index)
        var keepGoing = true
        var emojiCount = 0
        outer@ while (true) {
            val sequenceStart = index
            while (index < end && emojiCount < maxEmojiCount && keepGoing) {
                val children = (state.f as V1.q_2).a
                val node: V1.q_2? = if (children == null) null else children.get(codePoint) as V1.q_2?
                // 1: no emoji here, 2: keep reading the sequence, 3: an emoji sequence ended.
                val action: Int
                // Outside a sequence, a code point with a child node starts one at depth 1; one
                // without resets the state and is skipped.
                if (state.b != 2) {
                    if (node == null) {
                        state.e()
                        action = 1
                    } else {
                        state.b = 2
                        state.f = node
                        state.d = 1
                        action = 2
                    }
                } else if (node != null) {
                    state.f = node
                    state.d++
                    action = 2
                } else if (codePoint == 65038) {
                    state.e()
                    action = 1
                } else if (codePoint != 65039) {
                    // With no child for this code point, a node carrying a rasterizer ends the
                    // sequence as a match kept in state.g: at depth 1 only when state.f() is true,
                    // at greater depth unconditionally.
                    val current = state.f as V1.q_2
                    if (current.b != null) {
                        if (state.d == 1) {
                            if (!state.f()) {
                                state.e()
                                action = 1
                            } else {
                                state.g = state.f as V1.q_2
                                state.e()
                                action = 3
                            }
                        } else {
                            state.g = current
                            state.e()
                            action = 3
                        }
                    } else {
                        state.e()
                        action = 1
                    }
                } else {
                    action = 2
                }
                state.c = codePoint
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue
                        }
                        // An ended sequence leaves index on the code point that did not match, so
                        // the next outer pass starts a new sequence there with the current
                        // codePoint.
                        if (!processAll && hasGlyph(text, sequenceStart, index, (state.g as V1.q_2).b)) {
                            continue@outer
                        }
                        keepGoing = callback.a(text, sequenceStart, index, (state.g as V1.q_2).b)
                        emojiCount++
                        continue@outer
                    }
                    // charCount keeps surrogate pairs together when advancing past the consumed
                    // code point.
                    index = Character.charCount(codePoint) + index
                    if (index < end) {
                        codePoint = Character.codePointAt(text, index)
                    }
                    continue
                }
                // On a mismatch scanning restarts one code point after sequenceStart, not at
                // index, so a partial match does not swallow characters that could begin another
                // emoji.
                index = Character.charCount(Character.codePointAt(text, sequenceStart)) + sequenceStart
                if (index < end) {
                    codePoint = Character.codePointAt(text, index)
                }
                continue@outer
            }
            // A sequence still open at the end of the range is reported if its node has a
            // rasterizer and it passes the same depth, count, callback and glyph checks; its
            // callback result is not kept.
            if (state.b == 2 && (state.f as V1.q_2).b != null && (state.d > 1 || state.f()) &&
                emojiCount < maxEmojiCount && keepGoing &&
                (processAll || !hasGlyph(text, sequenceStart, index, (state.f as V1.q_2).b))
            ) {
                callback.a(text, sequenceStart, index, (state.f as V1.q_2).b)
            }
            return callback.b()
        }
    }

    /**
     * Sets c().a to true on X4.b_2 instances (acquireFromPool sets it back to false), hands the
     * object to the resetter in tertiary, then offers it to the pool in secondary and returns that
     * call's result.
     */
    fun release(instance: Any?): Boolean {
        if (instance is X4.b_2) {
            instance.c().a = true
        }
        (tertiary as X4.c_2).b(instance)
        return (secondary as C1.d_2).c(instance)
    }

    /**
     * Saves granular decisions: ordinals 0 and 1 pass the GDPR decisions to sdk.s, and ordinal 2
     * first applies the TCF decisions and then does the same. Like acceptAll, it records an event
     * for the layer and wraps the result with the controller id in secondary.
     */
    fun saveChoices(layer: i_2, decisions: ArrayList<*>): PredefinedUIResponse {
        decisions.isEmpty()
        val ordinal = (tertiary as I8.d_2).ordinal
        val sdk = primary as W_2
        val consents = when (ordinal) {
            0 -> {
                val serviceDecisions = M8.e0_2.Companion.userDecisionsGDPR(decisions)
                sdk.s(serviceDecisions)
            }
            1 -> {
                val serviceDecisions = M8.e0_2.Companion.userDecisionsGDPR(decisions)
                sdk.s(serviceDecisions)
            }
            2 -> {
                val companion = M8.e0_2.Companion
                val tcfDecisions = companion.userDecisionsTCF(decisions)
                val serviceDecisions = companion.userDecisionsGDPR(decisions)
                val core = sdk.a
                if (sdk.r()) {
                    if ((core.F.value as Z8.c_2).b()) {
                        val consentedIds = ArrayList<Int>()
                        @Suppress("UNCHECKED_CAST")
                        for (decision in tcfDecisions.d as List<b9.a_2>) {
                            // Only decisions with b true contribute their id a; for example [(5,
                            // true), (6, false)] stores [5] in consent storage.
                            val id: Int? = if (!decision.b) null else decision.a
                            if (id != null) {
                                consentedIds.add(id)
                            }
                        }
                        (core.X.value as o8.c_2).e(consentedIds)
                    }
                    val tcf = sdk.o() as a9.h_2
                    val error = runCatching {
                        val settings = tcf.j()!!
                        // mapped.a goes to tcf.r and mapped.c to tcf.s; each purpose in mapped.b
                        // is passed to c when its b is true and to f otherwise, so a null b counts
                        // as not consented.
                        val mapped = tcf.b(tcfDecisions)
                        tcf.r(mapped.a as List<*>)
                        for (item in mapped.b as Iterable<*>) {
                            val purpose = item as b9.f_2
                            val consented = purpose.b == true
                            val purposeId = purpose.a
                            if (consented) {
                                tcf.m?.q?.c(purposeId)
                                continue
                            }
                            tcf.m?.q?.f(purposeId)
                        }
                        tcf.s(mapped.c as List<*>)
                        val currentSettings = tcf.j()!!
                        tcf.t(currentSettings, ng.d_2.g(tcf.k()))
                        // The A flag here comes from settings read at the start of the block,
                        // before tcf.t runs.
                        if (settings.A) {
                            tcf.m!!.z.m.clear()
                            tcf.m!!.s.m.clear()
                        }
                        tcf.w(layer)
                    }.exceptionOrNull()
                    if (error != null) {
                        tcf.a.c("Something went wrong with TCF updateChoices method: $error", error)
                    }
                } else {
                    core.e().c(
                        "You *must* have the TCF settings enabled to do this operation: saveDecisionsForTCF",
                        null
                    )
                }
                sdk.s(serviceDecisions)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        sdk.c(if (layer == i_2.FIRST_LAYER) q_2.SAVE_FIRST_LAYER else q_2.SAVE_SECOND_LAYER)
        return PredefinedUIResponse(c9.f_2.GRANULAR, consents, secondary as String)
    }

    /**
     * Counterpart of get: the thread whose id equals T.b_2.a writes secondary directly; any other
     * thread, under the lock in tertiary, overwrites its slot in the current snapshot or stores
     * the new snapshot returned by b(value, id) when it has no slot yet.
     */
    fun set(value: Any?) {
        val id = Thread.currentThread().id
        if (id == T.b_2.a) {
            this.secondary = value
            return
        }
        // Writers synchronize on tertiary so two threads adding entries at once cannot each
        // replace the snapshot and lose the other's entry; a null tertiary makes !! throw.
        synchronized(tertiary!!) {
            @Suppress("UNCHECKED_CAST")
            val reference = primary as AtomicReference<Any?>
            val threadValues = reference.get() as b0.f_2
            val index = threadValues.a(id)
            if (index >= 0) {
                threadValues.c[index] = value
                return
            }
            reference.set(threadValues.b(value, id))
        }
    }

    /**
     * A null name is rejected at once, so build reports an absent backend name only when this
     * setter was never called.
     */
    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        primary = backendName
    }

    /**
     * Type 19 creates a single-thread executor whose idle thread may exit after 60 seconds,
     * wrapped so callers cannot reconfigure it, plus a G4.k_2 built from the context; every other
     * type keeps only the context, in tertiary, as container expects.
     */
    constructor(context: Context, type: Int) {
        this.type = type
        when (type) {
            19 -> {
                val factory = Executors.defaultThreadFactory()
                // Core and maximum size 1 with an unbounded queue run tasks one at a time in
                // submission order.
                val executor = ThreadPoolExecutor(
                    1, 1, 60L, TimeUnit.SECONDS,
                    LinkedBlockingQueue<Runnable>(), factory
                )
                executor.allowCoreThreadTimeOut(true)
                val service = Executors.unconfigurableExecutorService(executor)
                val loader = G4.k_2(context, '\u0000')
                primary = context
                tertiary = service
                secondary = loader
            }
            else -> tertiary = context
        }
    }

    /**
     * Generic form: index becomes the variant number and the three values go straight into the
     * slots.
     */
    constructor(destination: Any?, operations: Any?, property: Any?, index: Int) {
        this.type = index
        this.primary = destination
        this.tertiary = operations
        this.secondary = property
    }

    /**
     * Variant 21 starts with an empty list in secondary that buildResult passes on.
     */
    constructor(count: Int, payload: Any?) {
        this.type = 21
        this.secondary = ArrayList<Any?>()
        this.primary = count
        this.tertiary = payload
    }

    /**
     * Variant 17 keeps the context and container id for getPreferences and a Random for
     * randomDelay.
     */
    constructor(context: Context?, containerId: String?) {
        this.type = 17
        val random = Random()
        G_2.h(context)
        this.primary = context
        G_2.h(containerId)
        this.secondary = containerId
        this.tertiary = random
    }

    /**
     * Variant 20 wraps rules and macros in read-only views; later changes to the passed
     * collections still show through them.
     */
    constructor(rules: ArrayList<*>, macros: HashMap<*, *>, version: String?) {
        this.type = 20
        this.primary = Collections.unmodifiableList(rules)
        this.tertiary = Collections.unmodifiableMap(macros)
        this.secondary = version
    }

    /**
     * Variant 25 keeps the event in primary and a separate clone of it in tertiary, with an empty
     * list in secondary.
     */
    constructor(event: com.google.android.gms.internal.measurement.b_2) {
        this.type = 25
        this.primary = event
        this.tertiary = event.clone()
        this.secondary = ArrayList<Any?>()
    }

    /**
     * Variant 4 serves acceptAll, denyAll and saveChoices: the SDK, the object whose ordinal
     * selects the branch, and the controller id.
     */
    constructor(sdk: W_2?, variant: I8.d_2, controllerId: String) {
        this.type = 4
        this.primary = sdk
        this.tertiary = variant
        this.secondary = controllerId
    }

    /**
     * Variant 22 keeps the logger that validateColor reads from primary.
     */
    constructor(logger: A8.a_2, serviceMapper: T.m0_2?, generatorIds: Z8.a_2) {
        this.type = 22
        this.primary = logger
        this.tertiary = serviceMapper
        this.secondary = generatorIds
    }

    constructor(vendorsOutsideEU: String, labels: M_2?, tcfLabels: M8.o_2?) {
        this.type = 1
        this.primary = vendorsOutsideEU
        this.tertiary = labels
        this.secondary = tcfLabels
    }

    constructor(logger: A8.a_2, deviceStorage: V8.a_2, ccpa: T8.a_2) {
        this.type = 16
        this.primary = logger
        this.tertiary = deviceStorage
        this.secondary = ccpa
    }

    /**
     * Types 5, 7, 8, 10 and 25 prepare their own slots, type 8 starting the per-thread values at
     * b0.b_2.b with a new lock object; every other type gets the media converter setup used by k,
     * n and t, an f7.i_2 in primary and an empty uri-to-extras map in secondary.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            5 -> {
                primary = G3.d_2()
                val metrics = P0.b_2()
                metrics.a = P0.a_2.a
                metrics.b = P0.a_2.b
                metrics.c = 0
                tertiary = metrics
                secondary = P2.g_2(10)
            }
            7 -> secondary = P2.g_2(10)
            8 -> {
                primary = AtomicReference<Any?>(b0.b_2.b)
                tertiary = Any()
            }
            10 -> {
                primary = WeakHashMap<Any?, Any?>()
                tertiary = WeakHashMap<Any?, Any?>()
                secondary = WeakHashMap<Any?, Any?>()
            }
            25 -> {
                primary = com.google.android.gms.internal.measurement.b_2("", 0L, null)
                tertiary = com.google.android.gms.internal.measurement.b_2("", 0L, null)
                secondary = ArrayList<Any?>()
            }
            else -> {
                primary = f7.i_2(12)
                secondary = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Variant 12 feeds handleNotification: the executor for the image download, the service as
     * context and the message parameters.
     */
    constructor(service: FirebaseMessagingService?, params: T.m0_2?, executor: ExecutorService?) {
        this.type = 12
        this.primary = executor
        this.tertiary = service
        this.secondary = params
    }

    /**
     * Variant 3 supplies the two flows and the transform that m passes on.
     */
    constructor(first: h_2<*>?, second: h_2<*>?, transform: Af.f_2<*, *, *>?) {
        this.type = 3
        this.primary = first
        this.tertiary = second
        this.secondary = transform
    }

    /**
     * Variant 24 supplies the registry, key and provider that A removes.
     */
    constructor(registry: c0.m_2?, key: String?, valueProvider: Af.a_2<*>?) {
        this.type = 24
        this.primary = registry
        this.tertiary = key
        this.secondary = valueProvider
    }

    /**
     * Variant 13 assigns tertiary before the loop because process reads its metadata. Each int
     * array in emojiCodePoints is turned into a string and run through process with a limit of one
     * and a C7.a_2 callback; processAll is true, so hasGlyph is not consulted.
     */
    constructor(metadataHolder: s_2?, glyphCache: P2.g_2?, glyphChecker: V1.d_2?, emojiCodePoints: Set<*>) {
        this.type = 13
        this.primary = glyphCache
        this.tertiary = metadataHolder
        this.secondary = glyphChecker
        if (!emojiCodePoints.isEmpty()) {
            for (item in emojiCodePoints) {
                val codePoints = item as IntArray
                val text = String(codePoints, 0, codePoints.size)
                val callback = C7.a_2(text, 3)
                process(text, 0, text.length, 1, true, callback)
            }
        }
    }

    /**
     * Variant 14 keeps the pool, factory and resetter used by acquireFromPool and release.
     */
    constructor(pool: C1.d_2?, factory: X4.a_2?, resetter: X4.c_2?) {
        this.type = 14
        this.secondary = pool
        this.primary = factory
        this.tertiary = resetter
    }

    /**
     * Type 26 starts a chain with a play_billing k_2 head, any other type with a J4.t_2 head;
     * tertiary and secondary both point at the head, and toString walks from tertiary.
     */
    constructor(className: String?, type: Int) {
        this.type = type
        when (type) {
            26 -> {
                val head = com.google.android.gms.internal.play_billing.k_2()
                tertiary = head
                secondary = head
                primary = className
            }
            else -> {
                val head = J4.t_2(27, false)
                tertiary = head
                secondary = head
                primary = className
            }
        }
    }

    /**
     * Variant 9 captures the state's value at construction; isReady compares the live value
     * against it.
     */
    constructor(state: Q0.G_2, parent: ConsentAndMessagingHelper?) {
        this.type = 9
        this.primary = state
        this.tertiary = parent
        this.secondary = state.value
    }

    /**
     * Choreographer.getInstance needs a thread with a Looper, so this variant must be built on
     * such a thread; U1.a_2 receives this instance.
     */
    constructor(params: T.m0_2?) {
        this.type = 11
        this.type = 11
        this.primary = params
        this.tertiary = Choreographer.getInstance()
        this.secondary = U1.a_2(this)
    }

    companion object {
        @JvmStatic
        fun readAllBytes(source: InputStream): ByteArray? {
            val baos = ByteArrayOutputStream()
            try {
                val chunk = ByteArray(1024)
                while (true) {
                    val size = source.read(chunk, 0, chunk.size)
                    if (size == -1) {
                        break
                    }
                    baos.write(chunk, 0, size)
                }
            } catch (ex: IOException) {
                v0_2.I("Failed to read the resource from disk")
                return null
            } finally {
                try {
                    source.close()
                } catch (exception: IOException) {
                    v0_2.I("Error closing stream for reading resource from disk")
                    return null
                }
            }
            return baos.toByteArray()
        }

        /**
         * Acts only on a key press without modifiers and a collapsed selection. A u_2 span under
         * the cursor is deleted whole when the cursor sits at its start for backward deletion, at
         * its end for forward deletion, or strictly inside it. Example: span 4..6 with cursor 5 is
         * deleted in either direction. Returns true after the first deletion, false otherwise.
         */
        @JvmStatic
        fun deleteSpanOnKey(
            editable: Editable,
            event: KeyEvent,
            isBackward: Boolean
        ): Boolean {
            if (!KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                return false
            }
            val selectionStart: Int = Selection.getSelectionStart(editable)
            val firstEndIndex: Int = Selection.getSelectionEnd(editable)
            if (selectionStart != -1 && firstEndIndex != -1 && selectionStart == firstEndIndex) {
                val spans: Array<u_2>? =
                    editable.getSpans(selectionStart, firstEndIndex, u_2::class.java)
                if ((spans?.isNotEmpty()) == true) {
                    val it: Iterator<u_2> = spans.iterator()
                    while (it.hasNext()) {
                        val span: u_2 = it.next()
                        val spanStart: Int = editable.getSpanStart(span)
                        val spanEnd: Int = editable.getSpanEnd(span)
                        if (isBackward && spanStart == selectionStart || !isBackward && spanEnd == selectionStart || selectionStart > spanStart && selectionStart < spanEnd) {
                            editable.delete(spanStart, spanEnd)
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * Maps both null and empty to null so that the ?: defaults in buildCustomization also
         * replace empty strings.
         */
        @JvmStatic
        fun emptyToNull(str: String?): String? {
            return if (str == null) null else if (str.isEmpty()) null else str
        }

        /**
         * Wraps each available language code from q in E_2, sorts them with r_2(10), and pairs the
         * list with the selected language from d.
         */
        @JvmStatic
        fun buildLanguageSettings(settings: UsercentricsSettings): F_2 {
            val entries = settings.q.map { E_2(it as String) }.sortedWith(r_2(10))
            val selected = E_2(settings.d)
            return F_2(entries, selected)
        }

        /**
         * Collects labels from the settings and the legal-basis translations into header, detail
         * and aria groups; aria entries become null when localization.b is null, and the last aria
         * entry comes from settings.u?.g.
         */
        @JvmStatic
        fun buildLabels(settings: UsercentricsSettings, localization: LegalBasisLocalization): M_2 {
            val translationLabels = localization.a
            val generalLabels = settings.a
            val headerLabels = t1_2(
                translationLabels.f,
                generalLabels.g,
                generalLabels.h,
                generalLabels.h0,
                generalLabels.j0,
                generalLabels.a,
                generalLabels.b,
                translationLabels.c
            )
            val labels = settings.a
            val labelPairJI = x_2(labels.j_2, labels.i)
            val labelTripleKLM = M_2(labels.k, labels.l, labels.m)
            val labelPairON = x_2(labels.o, labels.n)
            val labelPairSR = x_2(labels.s, labels.r)
            val labelPairUT = x_2(labels.u, labels.t)
            val labelPairYX = x_2(labels.y, labels.x)
            val cookiePolicyTitle = labels.z
            val dataProcessingAgreementTitle = labels.l0
            val optOutTitle = labels.A
            val privacyPolicyTitle = labels.B
            val linkTitles = s_2()
            linkTitles.d = cookiePolicyTitle
            linkTitles.h = dataProcessingAgreementTitle
            linkTitles.m = optOutTitle
            linkTitles.s = privacyPolicyTitle
            val detailLabels = o_2(
                labelPairJI,
                labelTripleKLM,
                labelPairON,
                labels.p,
                labels.q,
                labelPairSR,
                labelPairUT,
                labels.v,
                labels.w,
                labelPairYX,
                linkTitles
            )
            val ariaLabels = localization.b
            val ariaUiLabels = M8.h_2(
                ariaLabels?.d,
                ariaLabels?.e,
                ariaLabels?.g,
                ariaLabels?.i,
                ariaLabels?.l,
                ariaLabels?.p,
                ariaLabels?.w,
                settings.u?.g
            )
            return M_2(headerLabels, detailLabels, ariaUiLabels, 25)
        }
    }
}
