/*
 * Stand-in for the Google Play Store's billing service, which is not here: the in-app billing
 * service (interface com.android.vending.billing.IInAppBillingService) that the real Play Billing
 * library binds by the intent com.android.vending.billing.InAppBillingService.BIND in the package
 * com.android.vending. install() registers it with Robolectric for that intent, so the app's
 * BillingClient connects to it as to the Play Store. It answers the calls that the app's billing
 * makes: billing support, product details (the plans of its own data file play-products.json),
 * the purchases it holds, and the buy intent, whose purchase sheet (sheetAnswer) answers every
 * purchase unpaid (pending). Only test code sets paid; Play's server side, which the backend asks
 * whether a purchase token is paid and which acknowledges it, is verifyAndAcknowledge.
 */
package stubs.playstore

import android.app.Application
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import java.io.File
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

class PlayStore(dataDir: File) : Binder() {

    /** Only test code sets this: the listener's payment goes through, so purchases come out paid. */
    @Volatile
    var paid: Boolean = false

    private val products: List<JSONObject> =
        JSONArray(File(dataDir, "play-products.json").readText()).let { list -> (0 until list.length()).map { list.getJSONObject(it) } }

    private class Held(val json: JSONObject)

    private val purchases = mutableListOf<Held>()
    private lateinit var app: Application
    private var sheet: JSONObject? = null

    /** Registers this service for the billing library's bind intent, as an installed Play Store. */
    fun install(app: Application): PlayStore {
        this.app = app
        val component = ComponentName(VENDING, "$VENDING.billing.InAppBillingService")
        shadowOf(app.packageManager).addServiceIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter(BIND))
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(BIND).setPackage(VENDING).setComponent(component), component, this)
        return this
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code == INTERFACE_TRANSACTION) {
            reply?.writeString(DESCRIPTOR)
            return true
        }
        data.enforceInterface(DESCRIPTOR)
        val answer: Any = when (code) {
            // isBillingSupported(version, package, type) and its form with extra params: all types
            // at every version.
            1 -> { data.readInt(); data.readString(); data.readString(); OK }
            10 -> { data.readInt(); data.readString(); data.readString(); bundleArg(data); OK }
            // getSkuDetails(version, package, type, {ITEM_ID_LIST}, extra): the product details.
            901 -> {
                data.readInt(); data.readString(); val type = data.readString()
                val ids = bundleArg(data)?.getStringArrayList("ITEM_ID_LIST").orEmpty(); bundleArg(data)
                result(OK).apply {
                    putStringArrayList("DETAILS_LIST", ArrayList(products
                        .filter { it.getString("productId") in ids && it.getString("type") == type }
                        .map { it.toString() }))
                }
            }
            // getPurchases(version, package, type, continuation, extra): the purchases it holds.
            11 -> {
                data.readInt(); data.readString(); val type = data.readString(); data.readString(); bundleArg(data)
                val held = if (type != SUBS) emptyList() else synchronized(purchases) { purchases.map { it.json } }
                result(OK).apply {
                    putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(held.map { it.getString("productId") }))
                    putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList(held.map { it.toString() }))
                    putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(held.map { "" }))
                }
            }
            // getBuyIntent(version, package, product, type, payload, extra): the purchase sheet.
            8 -> {
                data.readInt(); val pkg = data.readString()!!; val productId = data.readString()!!
                data.readString(); data.readString(); val extra = bundleArg(data)
                if (products.none { it.getString("productId") == productId }) {
                    result(ITEM_UNAVAILABLE)
                } else {
                    sheet = JSONObject()
                        .put("orderId", "GPA.0000-" + UUID.randomUUID().toString().take(8))
                        .put("packageName", pkg)
                        .put("productId", productId)
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseToken", UUID.randomUUID().toString())
                        .put("obfuscatedAccountId", extra?.getString("accountId"))
                        .put("quantity", 1)
                        .put("autoRenewing", true)
                        .put("acknowledged", false)
                    val intent = Intent(SHEET).setPackage(VENDING)
                    result(OK).apply {
                        putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0, intent, PendingIntent.FLAG_IMMUTABLE))
                    }
                }
            }
            else -> return super.onTransact(code, data, reply, flags)
        }
        reply?.writeNoException()
        when (answer) {
            is Int -> reply?.writeInt(answer)
            is Bundle -> { reply?.writeInt(1); answer.writeToParcel(reply!!, 0) }
        }
        return true
    }

    /**
     * What Play's purchase sheet of the last buy intent gives back when the listener confirms it:
     * the purchase, pending (unpaid) unless test code set [paid]. The store holds it from then on.
     */
    fun sheetAnswer(): Intent {
        val purchase = JSONObject(requireNotNull(sheet) { "No purchase sheet open" }.toString())
            .put("purchaseState", if (paid) PURCHASED else PENDING)
        sheet = null
        synchronized(purchases) { purchases += Held(purchase) }
        return Intent()
            .putExtra("RESPONSE_CODE", OK)
            .putExtra("INAPP_PURCHASE_DATA", purchase.toString())
            .putExtra("INAPP_DATA_SIGNATURE", "")
    }

    /**
     * Play's server side, which the backend asks about a purchase token: true when the store holds
     * it as a paid purchase of [productId]; the purchase is then acknowledged.
     */
    fun verifyAndAcknowledge(purchaseToken: String, productId: String): Boolean = synchronized(purchases) {
        val held = purchases.firstOrNull { it.json.getString("purchaseToken") == purchaseToken } ?: return false
        if (held.json.getString("productId") != productId || held.json.getInt("purchaseState") != PURCHASED) return false
        held.json.put("acknowledged", true)
        true
    }

    private fun bundleArg(data: Parcel): Bundle? =
        if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data) else null

    private fun result(code: Int) = Bundle().apply { putInt("RESPONSE_CODE", code) }

    companion object {
        const val DESCRIPTOR = "com.android.vending.billing.IInAppBillingService"
        const val BIND = "com.android.vending.billing.InAppBillingService.BIND"
        const val VENDING = "com.android.vending"
        const val SHEET = "com.android.vending.billing.PURCHASE"
        private const val SUBS = "subs"
        private const val OK = 0
        private const val ITEM_UNAVAILABLE = 4
        private const val PURCHASED = 0
        private const val PENDING = 4
    }
}
