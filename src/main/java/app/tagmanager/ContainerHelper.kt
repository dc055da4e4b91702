/*
 * A multi-role helper that implements many interfaces, several as no-ops, fixed values or methods
 * that throw, and whose n and toString behaviour depends on the integer kind given to the
 * constructor. The companion supplies static helpers: reading item insets from a style resource,
 * building Typefaces from a weight and style, building an encoded query string for a container
 * download, and URL-encoding values. g turns a numeric weight into a generic sans-serif family and
 * falls back when the wanted face cannot be told apart from the defaults. parseContainer reads one
 * JSON byte array twice, first for the container and then for the optional runtime rules, and
 * joins both into one a1_2 result.
 */
package app.tagmanager

import F5.D_2
import P2.j
import P2.y_2
import Z5.Z0
import Z5.a1_2
import Z5.c1_2
import Z5.e1_2
import Z5.v0_2
import app.tasks.u_2
import x7.u0_2

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Looper

import com.google.ads.interactivemedia.pal.PlatformSignalCollector
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.gtm.zzoy
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.play_billing.b1_2

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.concurrent.ExecutorService
import kotlin.coroutines.CoroutineContext

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class ContainerHelper(val kind: Int) : y_2, P4.d_2, P4.i_2, P5.a_2, P5.b_2, Q0.w_2,
    Q0.x_2, R2.f_2, R2.o_2, CoroutineContext.Key<CoroutineContext.Element>, PlatformSignalCollector,
    X4.a_2, Ve.a_2, Ve.c_2, r5.b_2, p8.a_2, e6.w_2 {

    /**
     * The owner argument is ignored; the instance always gets kind 0.
     */
    constructor(owner: j) : this(0)

    companion object {
        val DEFAULT_INSTANCE = ContainerHelper(29)


        /** Creates a CalendarItemStyle from the given style resource.  */
        fun createCalendarItemStyle(
            context: Context, styleResId: Int
        ): ContainerHelper {
            u0_2.P(
                "Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0
            )
            // The indices read below are positions in the m6.a_2.u attribute array, not resource
            // ids; a missing attribute reads as 0.
            val styleAttributes = context.obtainStyledAttributes(
                styleResId, m6.a_2.u
            )
            // The index order is not left-to-right: left is 0, right is 1, top is 2 and bottom is
            // 3.
            val insetLeft =
                styleAttributes.getDimensionPixelOffset(
                    0,  /* defaultValue= */ 0
                )
            val insetTop =
                styleAttributes.getDimensionPixelOffset(2,  /* defaultValue= */ 0)
            val insetRight =
                styleAttributes.getDimensionPixelOffset(1,  /* defaultValue= */ 0)
            val insetBottom =
                styleAttributes.getDimensionPixelOffset(3,  /* defaultValue= */ 0)
            val itemInsets =
                Rect(insetLeft, insetTop, insetRight, insetBottom)
            I1_2.B(context, styleAttributes, 4)
            I1_2.B(context, styleAttributes, 9)
            I1_2.B(context, styleAttributes, 7)
            styleAttributes.getDimensionPixelSize(8, 0)
            K6.m_2.a(
                    context,
                    styleAttributes.getResourceId(5, 0),
                    styleAttributes.getResourceId(6, 0),
                    K6.a_2(0)).a()
            // recycle must come after the last read from styleAttributes, because a TypedArray
            // must not be used once it is recycled.
            styleAttributes.recycle()
            val itemStyle = ContainerHelper(
                26
            )
            u0_2.Q(itemInsets.left)
            u0_2.Q(itemInsets.top)
            u0_2.Q(itemInsets.right)
            u0_2.Q(itemInsets.bottom)
            return itemStyle
        }

        /** Creates a Typeface by style and weight.  */
        fun createTypeface(familyName: String?, typefaceStyle: Q0.s_2, weight: Int): Typeface {
            // Return the default Typeface if the familyName is null or empty, and the style and weight
            // both match the default typeface.
            if (weight == 0
                && typefaceStyle == Q0.s_2.z
                && (familyName == null || familyName.isEmpty())
            ) {
                // For example, a weight of 0, the style Q0.s_2.z and a null or empty family all
                // lead here without going through u0_2.g0.
                return Typeface.DEFAULT
            }

            val apiStyle = u0_2.g0(weight, typefaceStyle)
            // A null or empty family keeps the platform default family in the derived style; any
            // other name goes to Typeface.create, which may silently use a default face when the
            // name is unknown.
            return if (familyName == null || familyName.isEmpty()) {
                Typeface.defaultFromStyle(apiStyle)
            } else {
                Typeface.create(familyName, apiStyle)
            }
        }

        fun buildGtmUrl(dpc: D_2): String {
            val urlToLoad: String
            // When dpc.d is set, dpc.w is used verbatim as the whole query, so no encoding or pv
            // handling is applied.
            if (dpc.d) {
                urlToLoad = dpc.w as String
            } else {
                val pv = dpc.z as String
                // The trim predicate drops spaces and control characters at both ends, so "  3 "
                // becomes "3" and a blank value becomes "-1".
                val pvQuery = if (pv.trim { it <= ' ' }.isEmpty()) "-1" else pv.trim { it <= ' ' }
                val query = StringBuilder()
                val idParameter = dpc.s as String?
                query.append(if (idParameter != null) idParameter else "id")
                query.append("=")
                query.append(encodeUrl(dpc.h as String))
                query.append("&pv=").append(encodeUrl(pvQuery)).append("&rv=5.0")
                if (dpc.d) {
                    query.append("&gtm_debug=x")
                }
                urlToLoad = query.toString()
            }
            return b1_2.n(
                "https://www.google-analytics.com/gtm/android?",
                urlToLoad
            )
        }

        fun isMainThread(): Boolean {
            // A thread without a Looper gets null from myLooper, so the result is false on such
            // threads.
            return Looper.myLooper() == Looper.getMainLooper()
        }

        fun encodeUrl(s: String): String {
            return try {
                // URLEncoder writes spaces as '+' and a literal '+' as "%2B", so only spaces
                // become "%20"; for example, "a b+c" becomes "a%20b%2Bc".
                URLEncoder.encode(s, "UTF-8").replace("\\+".toRegex(), "%20")
            } catch (e: UnsupportedEncodingException) {
                // On failure, the value is logged and an empty string is returned, so the caller
                // gets an empty parameter value instead of an exception.
                v0_2.j("Cannot encode the string: $s")
                ""
            }
        }
    }

    override fun a(format: String) { }

    override fun apply(source: Any) = source

    override fun b(client: P4.e_2) {
        client.j()
    }

    override fun c(format: String) {}

    override fun collectSignals(context: Context, service: ExecutorService): j6.g_2 {
        val taskSource = j6.h_2()
        service.execute(
            u_2(15, taskSource, context)
        )
        // The task is returned at once, before the runnable given to service has run, so callers
        // must wait on it to get the signals.
        return taskSource.a
    }

    override fun d(l: Long) = l

    override fun e(context: Context, name: String, includeRemoved: Boolean): Int {
        return P5.c_2.d(context, name, includeRemoved)
    }

    /**
     * A null family means the default family with the style derived from i and s.
     */
    override fun f(i: Int, s: Q0.s_2) =
        createTypeface(null, s, i)

    override fun g(u: Q0.u_2, s: Q0.s_2, style: Int): Typeface {
        // Integer division by 100 buckets the weight: 350 gives 3, which maps to
        // "sans-serif-light", and 700 gives 7, which maps to "sans-serif". Negative values and
        // values of 1100 or more reach the last branch.
        val weight = s.d / 100
        val genericFamily = if (weight in 0..1) {
            "sans-serif-thin"
        } else if (weight in 2..3) {
            "sans-serif-light"
        } else if (weight == 4) {
            "sans-serif"
        } else if (weight == 5) {
            "sans-serif-medium"
        } else if (weight in 6..7) {
            "sans-serif"
        } else if (weight in 8..10) {
            "sans-serif-black"
        } else {
            "sans-serif"
        }

        var typeface = if (genericFamily.isEmpty()) {
            null
        } else {
            val wantedTypeface = createTypeface(genericFamily, s, style)

            // An unknown family name yields a typeface without weight customization, so the
            // request counts as failed when it matches one of the fallbacks.
            val fallbackTypeface =
                Typeface.create(Typeface.DEFAULT, u0_2.g0(style, s))
            val defaultTypeface = createTypeface(null, s, style)
            // The named face is kept only if it differs from both the weight-adjusted default and
            // the plain default. Matching either one means the family name was not resolved.
            if (wantedTypeface != fallbackTypeface
                && wantedTypeface != defaultTypeface
            ) wantedTypeface else null
        }

        if (typeface == null) {
            // If we cannot find the requested font, we fallback to the SANS_SERIF font.
            typeface = createTypeface("sans-serif", s, style)
        }
        return typeface
    }

    override fun h() = ArrayList<Any>()

    override fun i(q: l8.q_2) {}

    override fun j() = 2

    override fun k(client: P4.e_2) {}

    /**
     * l, m and p are not supported on this helper, and any call to them throws.
     */
    override fun l(value: R2.y_2) = throw UnsupportedOperationException()

    override fun m() = throw UnsupportedOperationException()

    override fun n(context: Context, name: String, e: P5.a_2): E4.g_2 {
        when (kind) {
            // For kind 4, a non-zero value from o settles the result as -1 without calling e.
            // Otherwise e is asked with includeRemoved true, and c becomes 1 only when that value
            // is non-zero. If both are 0, c keeps its initial value.
            4 -> {
                val value = E4.g_2()

                value.a = e.o(context, name)

                if (value.a != 0) {
                    value.c = -1
                } else {
                    value.b = e.e(context, name, true)

                    if (value.b != 0) {
                        value.c = 1
                    }
                }

                return value
            }

        }

        val value = E4.g_2()
        value.a = e.o(context, name)
        if (value.a != 0) {
            // includeRemoved is false only when o already found a non-zero value.
            value.b = e.e(context, name, false)
        } else {
            value.b = e.e(context, name, true)
        }

        val a = value.a
        val b = value.b
        // Ties favour a: a=5 and b=5 give -1, a=3 and b=5 give 1, and 0 is returned only when both
        // are 0.
        value.c = if (a != 0 || b != 0) if (a >= b) -1 else 1 else 0
        return value
    }

    override fun o(context: Context, name: String): Int {
        return P5.c_2.a(context, name)
    }

    override fun p(first: Int, second: Int): R2.D_2 {
        throw UnsupportedOperationException()
    }

    override fun run() {}

    fun s(text: CharSequence?) = false

    /**
     * Parses the container and the runtime configuration from the JSON resource in [data].
     *
     * @param data the serialized form of the resource
     * @throws zzoy if parsing was not successful
     */
    @Throws(zzoy::class)
    fun parseContainer(data: ByteArray?): a1_2 {
        // Null and empty input are rejected before any decoding.
        if (data == null) throw zzoy("Cannot parse a null byte[]")
        if (data.size == 0) {
            throw zzoy("Cannot parse a 0 length byte[]")
        }
        val result = try {
            // String(data) decodes with the platform default charset.
            val json = String(data)
            val jsonObj = JSONObject(json)
            // get throws JSONException when "resource" is missing, and that exception becomes the
            // "corrupted" zzoy below.
            val res = jsonObj.get("resource")
            if (res !is JSONObject) {
                throw zzoy("Resource map not found")
            } else {
                val jsonRes = res
                val rules = ArrayList<Any?>()
                val macros = HashMap<String, c1_2>()
                val version = jsonRes.optString("version")
                val macrosJson = jsonRes.getJSONArray("macros")
                val instanceNames = ArrayList<Any>()
                // Instance names are collected in the order of the macros array, and the same list
                // is passed to every v0_2.D call below.
                for (i in 0..macrosJson.length() - 1) {
                    val m = macrosJson.getJSONObject(i)
                    instanceNames.add(m.getString("instance_name"))
                }

                val tagsJson = jsonRes.getJSONArray("tags")
                val tags = v0_2.D(instanceNames, tagsJson)
                val predicatesJson = jsonRes.getJSONArray("predicates")
                val predicates = v0_2.D(instanceNames, predicatesJson)

                val macrosArray = jsonRes.getJSONArray("macros")
                @Suppress("UNCHECKED_CAST")
                for (macro in v0_2.D(
                    instanceNames,
                    macrosArray
                ) as ArrayList<c1_2>) {
                    // Macros are keyed by the string form of their instance_name, so a repeated
                    // name keeps the macro that comes later.
                    macros[(macro.a.get("instance_name") as e1_2).toString()] = macro
                }

                val rulesJson = jsonRes.getJSONArray("rules")
                // Each rule is built from its own JSON array together with the tags and predicates
                // lists that were already built.
                for (i in 0..rulesJson.length() - 1) {
                    rules.add(
                        v0_2.m(
                            rulesJson.getJSONArray(i),
                            tags,
                            predicates
                        )
                    )
                }

                val container = O4.a_2(
                    rules,
                    macros,
                    version
                )

                v0_2.E("The container was successfully parsed from the resource")
                container
            }
        } catch (e: JSONException) {
            throw zzoy("The resource data is corrupted. The container cannot be extracted from the JSON data")
        } catch (e: zzoy) {
            throw zzoy("The resource data is invalid. The container cannot be extracted from the JSON data")
        }

        if (data == null) {
            throw zzoy("Cannot parse a null byte[]");
        }

        if (data.size == 0) {
            throw zzoy("Cannot parse a 0 length byte[]");
        }

        // stringConfig stays null when the JSON has no "runtime" array, so the container can still
        // be returned without runtime rules.
        var stringConfig: R4.b_2? = null

        try {
            val json = String(data)
            val jsonObj = JSONObject(json)
            val jsonRuntime = jsonObj.optJSONArray("runtime")
            if (jsonRuntime != null) {
                val rules = ArrayList<Any?>()
                val resource = jsonObj.get("resource")
                if (resource !is JSONObject) {
                    throw zzoy("Resource map not found")
                }
                resource.optString("version")
                for (i in 0..jsonRuntime.length()-1) {
                    // Empty arrays in "runtime" are skipped; every other entry, whether an array
                    // or not, goes to v0_2.c.
                    if (jsonRuntime.get(i) !is JSONArray
                        || (jsonRuntime.get(i) as JSONArray).length() != 0) {
                        rules.add(
                            v0_2.c(
                                jsonRuntime.get(i)
                            )
                        )
                    }
                }
                stringConfig = R4.b_2(rules)
                if (stringConfig != null) {
                    v0_2.E("The runtime configuration was successfully parsed from the resource")
                }
            }
        } catch (e: JSONException) {
            throw zzoy("The resource data is corrupted. The runtime configuration cannot be extracted from the JSON data");
        } catch (e: zzoy) {
            throw zzoy("The resource data is invalid. The runtime  configuration cannot be extracted from the JSON data");
        }

        // The runtime config is wrapped in a temporary a1_2 only so that its s field can be read
        // for the final result. That result holds a Z0 that wraps the parsed container and 0L.
        val c = a1_2(Status.w, 0, null, stringConfig)
        return a1_2(
            Status.w, 0,
            Z0(
                null,null,result,0L), c.s)
    }

    override fun toString(): String {
        return when (kind) {
            // Only kinds 17 and 18 get fixed names; every other kind uses the default Object
            // description.
            17 -> "EmptyAction"
            18 -> "IdentityFunction"
            else -> super.toString()
        }
    }

    override fun zza(): Any {
        // Each cast throws ClassCastException if the value read has another type, so zza fails
        // instead of returning a wrong type.
        h3_2.h.d.d as i3_2
        return j3_2.a.b() as Boolean
    }
}
