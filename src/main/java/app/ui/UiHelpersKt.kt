/*
 * Provides loosely related top-level helpers: bit tricks on pairs of floats packed into one long,
 * lenient number parsing and string formatting, Ktor response helpers, Android view and resource
 * lookups, and Compose UI for the player, content lists, payment and news screens. Several helpers
 * feed each other: packFloats builds the longs that isFinitePacked tests, contentCharset picks the
 * decoder for readBodyText, and buildLinkedText supplies the styled text used by both payment
 * screens. The composables nest: routes collect view-model state and pass it and callbacks down to
 * stateless screens. Two caches persist across calls: the navigator-name map and the shared
 * MinLinesConstrainer.last instance.
 */
@file:JvmName("UiHelpersKt")

package app.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ResourceManagerInternal
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.MinLinesConstrainer
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.Navigator
import coil.compose.AsyncImage
import app.ui.semantics.StationEmpty
import app.ui.semantics.StationFailure
import common.ScreenSize
import app.ui.semantics.Success
import content.ContentItem
import content.ContentListUiState
import content.ContentListViewModel
import contentlist.ContentListBody
import contentlist.ContentTile
import contentlist.contentGridItems
import contentlist.contentListItems
import details.TitleMetadataDetails
import id.ProductId
import io.ktor.client.call.HttpClientCall
import io.ktor.client.call.body
import io.ktor.client.plugins.observer.wrapWithContent
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HeaderValueWithParameters
import io.ktor.http.contentType
import io.ktor.util.InternalAPI
import io.ktor.util.StringValuesBuilder
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.charsets.decode
import io.ktor.utils.io.core.Input
import java.nio.charset.Charset
import java.text.DateFormat
import java.util.Calendar
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import maxiplayer.BackArrowIcon
import maxiplayer.CoverArtwork
import maxiplayer.InfoType
import maxiplayer.MetadataOverlayState
import news.NewsViewModel
import okio.Buffer
import pages.ContentPage
import app.payment.PaymentViewModel
import paymentstate.PaymentProducts
import app.enums.PaymentUiState
import paywall.PaymentBar
import paywall.PaymentTexts
import paywall.ProductCardContent
import paywall.paymentItems
import playback.PlaybackState
import player.MaxiPlayerClickHandler
import player.MaxiPlayerUiState
import player.PlayerClickHandler
import screen.isLandscape
import screen.isLargeLayout
import settings.SettingsViewModel
import shared.OverlayHeader
import shared.PrimaryOverlayButton
import shared.SecondaryOverlayButton
import shared.TitleMetadata
import app.sleeptimer.SleepTimeState
import theme.LocalAppDimensions
import theme.LocalAppTypography
import timer.SleepTimerBadge
import tracking.ScreenTracker
import widgets.LoadingAnimation
import widgets.MarqueeText
import widgets.TrackScreen
import F.b_2

@JvmField
var cachedImageVector: ImageVector? = null

/**
 * Caches each navigator class's annotation name so reflection runs at most once per class that
 * succeeds; insertion order is kept but never read.
 */
private val navigatorNames = LinkedHashMap<Class<*>, String>()

// True when the byte is not a UTF-8 continuation byte (10xxxxxx).
fun isNotTrailingByte(b: Byte) = b > -0x41

/**
 * Returns a call whose response body is read from the given channel; the opt-in is required
 * because wrapWithContent belongs to Ktor's internal API.
 */
@OptIn(InternalAPI::class)
fun configureKtorClient(call: HttpClientCall, content: ByteReadChannel): HttpClientCall =
    call.wrapWithContent(content)

/**
 * Searches only the children of view, never view itself, and returns the first hit in child order.
 * A view that is not a ViewGroup, or one with no children, gives null.
 */
fun findDescendantView(view: View, id: Int): View? {
    var result: View? = null
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            val childView: View = view.getChildAt(i)
            // findViewById on a child checks the child and its whole subtree, so a match deep
            // inside an earlier child wins over a direct match in a later child.
            result = childView.findViewById(id)
            if (result != null) {
                break
            }
        }
    }
    return result
}

// True when both floats packed into the long are finite.
fun isFinitePacked(l: Long): Boolean {
    // Selects the eight exponent bits of each 32-bit float lane; a float is infinite or NaN
    // exactly when all eight are set.
    val mask = 0x7F800000_7F800000L
    // After the xor, a lane becomes zero only when its exponent was all ones, so the question
    // becomes whether either lane is zero. For 1f the lane becomes 0x40000000; for +Inf it becomes
    // 0.
    val maskedBits = (l and mask) xor mask
    // Uses the zero-lane test: subtracting 1 from a zero lane sets its bit 31, and the inverted
    // value keeps bit 31 because the masked lanes never have it set. Nonzero lanes only have bits
    // 23 to 30 set, so subtracting 1 never reaches bit 31. The last constant keeps only bit 31 of
    // each lane.
    val lsb = (maskedBits.inv() and (maskedBits - 0x00000001_00000001L)) and -0x7FFFFFFF_80000000L
    // Zero means neither lane had an all-ones exponent. packFloats(1f, Float.POSITIVE_INFINITY)
    // leaves bit 31 of the low lane set here, so the result is false.
    return lsb == 0L
}

// True when both halves of the packed value are the "unspecified" NaN.
fun isUnspecifiedPacked(packed: Long): Boolean =
    (packed and 0x7FFFFFFF_7FFFFFFFL) == 0x7FC00000_7FC00000L

/**
 * Appends every value under each name, so values already in target are kept alongside the new ones
 * rather than replaced, and duplicates stay.
 */
fun putAllHeaders(target: StringValuesBuilder, builder: StringValuesBuilder) {
    for ((name, values) in builder.entries()) {
        target.appendAll(name, values)
    }
}

/**
 * Returns a pixel size read from one of two resources, chosen by orientation, or -2 when the
 * resource is neither a dimension nor a fraction.
 */
fun getOrientationDimen(context: Context): Int {
    val metrics: DisplayMetrics = context.resources.displayMetrics
    // A square screen counts as landscape, because equal width and height fail the strict
    // comparison.
    val isPortrait: Boolean = metrics.widthPixels < metrics.heightPixels
    val args = TypedValue()
    // Passing true resolves resource references, so args holds the final value type that the when
    // below inspects.
    context.resources.getValue(if (isPortrait) 2131165848 else 2131165847, args, true)
    // A dimension is converted to pixels with the display metrics. A fraction is scaled by the
    // screen width for both the plain and the parent-relative form, so 50% on a 1080-pixel-wide
    // screen gives 540.
    val transitionHeightRatio: Float = when (args.type) {
        TypedValue.TYPE_DIMENSION -> args.getDimension(metrics)
        TypedValue.TYPE_FRACTION -> args.getFraction(
            metrics.widthPixels.toFloat(),
            metrics.widthPixels.toFloat()
        )
        else -> return -2
    }
    // toInt truncates toward zero, so 540.9 pixels becomes 540.
    return transitionHeightRatio.toInt()
}

/**
 * The cast throws ClassCastException for any KClass that is not backed by a Java class container;
 * for primitives this returns the primitive class, such as int.
 */
fun javaClassOf(kClass: KClass<*>): Class<*> =
    (kClass as ClassBasedDeclarationContainer).jClass

// Maps primitive classes to their boxed counterparts.
fun javaObjectClassOf(kClass: KClass<*>): Class<*> {
    // Fails the same way as javaClassOf on a KClass that is not class-based.
    val jClass = (kClass as ClassBasedDeclarationContainer).jClass
    // Only primitive classes are remapped; for example Int::class, which gives int here, becomes
    // java.lang.Integer. Reference classes fall through unchanged.
    if (jClass.isPrimitive) {
        when (jClass.name) {
            "double" -> return java.lang.Double::class.java
            "int" -> return java.lang.Integer::class.java
            "byte" -> return java.lang.Byte::class.java
            "char" -> return java.lang.Character::class.java
            "long" -> return java.lang.Long::class.java
            "void" -> return java.lang.Void::class.java
            "boolean" -> return java.lang.Boolean::class.java
            "float" -> return java.lang.Float::class.java
            "short" -> return java.lang.Short::class.java
        }
    }
    return jClass
}

/**
 * Returns the name from the class's Navigator.Name annotation, reading it by reflection only on a
 * cache miss.
 */
fun navigatorNameOf(navigatorClass: Class<*>): String {
    var name = navigatorNames[navigatorClass]
    if (name == null) {
        val annotation = navigatorClass.getAnnotation(Navigator.Name::class.java)
        name = annotation?.value
        // A missing annotation or an empty name throws IllegalArgumentException naming the class.
        // Nothing is cached in that case, so every later call for the class repeats the lookup and
        // throws again.
        require(name != null && name.isNotEmpty()) {
            "No @Navigator.Name annotation found for ${navigatorClass.simpleName}"
        }
        // Stored only after validation, so every cached entry is non-empty.
        navigatorNames[navigatorClass] = name
    }
    return name
}

/**
 * Maps a numeric status code to its constant name. Codes absent from the table, such as 1, 9, 11
 * or 12, fall to the last branch, so 9 gives "unknown status code: 9".
 */
fun statusCodeString(statusCode: Int): String = when (statusCode) {
    -1 -> "SUCCESS_CACHE"
    0 -> "SUCCESS"
    2 -> "SERVICE_VERSION_UPDATE_REQUIRED"
    3 -> "SERVICE_DISABLED"
    4 -> "SIGN_IN_REQUIRED"
    5 -> "INVALID_ACCOUNT"
    6 -> "RESOLUTION_REQUIRED"
    7 -> "NETWORK_ERROR"
    8 -> "INTERNAL_ERROR"
    10 -> "DEVELOPER_ERROR"
    13 -> "ERROR"
    14 -> "INTERRUPTED"
    15 -> "TIMEOUT"
    16 -> "CANCELED"
    17 -> "API_NOT_CONNECTED"
    18 -> "DEAD_CLIENT"
    19 -> "REMOTE_EXCEPTION"
    20 -> "CONNECTION_SUSPENDED_DURING_CALL"
    21 -> "RECONNECTION_TIMED_OUT_DURING_UPDATE"
    22 -> "RECONNECTION_TIMED_OUT"
    else -> "unknown status code: $statusCode"
}

// Colors and underlines the first occurrence of linkText, optionally making it clickable.
fun buildLinkedText(
    text: String,
    context: Context,
    linkText: String,
    onLinkClick: ((LinkAnnotation) -> Unit)?
): AnnotatedString {
    val linkColor = Color(context.getColor(2131100507))
    // Only the first occurrence is styled. An empty linkText matches at index 0 and yields an
    // empty styled range there.
    val start = text.indexOf(linkText)
    // When linkText is absent, the plain text is returned with no color, underline or link.
    if (start < 0) {
        return AnnotatedString(text)
    }
    val builder = AnnotatedString.Builder()
    builder.append(text)
    // The underline and color span is added even when there is no click handler, so non-clickable
    // text still looks like a link.
    builder.addStyle(
        SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline),
        start,
        linkText.length + start
    )
    // The link annotation carries its own copy of the style and forwards the clicked annotation to
    // onLinkClick under the tag "clickable".
    if (onLinkClick != null) {
        val link = LinkAnnotation.Clickable(
            "clickable",
            TextLinkStyles(style = SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline)),
            LinkInteractionListener { onLinkClick(it) }
        )
        builder.addLink(link, start, linkText.length + start)
    }
    return builder.toAnnotatedString()
}

/**
 * Links the anchorable to anchor with margin; the gone margin is always 0.dp.
 */
fun linkToAnchor(
    anchorable: HorizontalAnchorable,
    anchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    margin: Dp,
    defaults: Int
) {
    // Bit value 2 in defaults forces a zero margin, so defaults = 2 gives 0.dp while defaults = 1
    // keeps the given margin.
    val actualMargin = if ((defaults and 2) != 0) 0.dp else margin
    anchorable.linkTo(anchor, actualMargin, 0.dp)
}

/**
 * Parses a base-10 unsigned int, returning null instead of throwing on empty, signed, non-digit or
 * overflowing input.
 */
fun parseUIntOrNull(text: String): UInt? {
    val length = text.length
    if (length == 0) return null
    val firstChar = text[0]
    val start: Int
    // Any first character below '0' must be '+' followed by at least one digit, so "-5", "+" and "
    // 5" all give null, while "+5" gives 5.
    if (firstChar < '0') {
        if (length == 1 || firstChar != '+') return null
        start = 1
    } else {
        start = 0
    }
    // Starts with a low cheap bound. The first time result exceeds it, the bound is raised once to
    // UInt.MAX_VALUE / 10 and rechecked; once raised, exceeding it again returns null.
    var limitBeforeMul = 119304647u
    var result = 0u
    for (i in start until length) {
        val digit = Character.digit(text[i].code, 10)
        if (digit < 0) return null
        // Checking before the multiply guarantees result * 10 cannot wrap. For example, at
        // 429496730 the multiply would pass 2^32, so null is returned here.
        if (result > limitBeforeMul) {
            if (limitBeforeMul != 119304647u) return null
            limitBeforeMul = UInt.MAX_VALUE / 10u
            if (result > limitBeforeMul) return null
        }
        result *= 10u
        val beforeAdding = result
        result += digit.toUInt()
        // An addition that wraps produces a smaller value. "4294967296" reaches 4294967290, adding
        // 6 wraps to 0, and null is returned; "4294967295" parses exactly.
        if (result < beforeAdding) return null
    }
    return result
}

/**
 * Follows the same rules as parseUIntOrNull with 64-bit limits, so "18446744073709551615" parses
 * and "18446744073709551616" gives null.
 */
fun parseULongOrNull(text: String): ULong? {
    val length = text.length
    if (length == 0) return null
    val firstChar = text[0]
    val start: Int
    if (firstChar < '0') {
        if (length == 1 || firstChar != '+') return null
        start = 1
    } else {
        start = 0
    }
    val radix = 10uL
    var limitBeforeMul = 512409557603043100uL
    var result = 0uL
    for (i in start until length) {
        val digit = Character.digit(text[i].code, 10)
        if (digit < 0) return null
        // Same two-stage bound as the UInt version; after the raise to ULong.MAX_VALUE / 10, any
        // larger result means the next multiply would overflow.
        if (result > limitBeforeMul) {
            if (limitBeforeMul != 512409557603043100uL) return null
            limitBeforeMul = ULong.MAX_VALUE / radix
            if (result > limitBeforeMul) return null
        }
        result *= radix
        val beforeAdding = result
        // Adding the UInt digit widens it to ULong; the wrap check catches overflow from the final
        // digit.
        result += digit.toUInt()
        if (result < beforeAdding) return null
    }
    return result
}

// XORs every readable byte of the cursor's buffer with the repeating key.
fun toggleMask(cursor: Buffer.UnsafeCursor, key: ByteArray) {
    // An empty key makes the modulo below throw ArithmeticException as soon as a byte is
    // processed.
    val keyLength = key.size
    // keyIndex carries across segments, so the key keeps repeating through the whole range. With a
    // 4-byte key and segments of 3 and 5 bytes, the second segment starts at key[3].
    var keyIndex = 0
    // The do-while handles the segment the cursor already points at before advancing, so the
    // caller must position the cursor, for example with seek, first. next() returning -1 ends the
    // loop.
    do {
        val data = cursor.data
        var i = cursor.start
        val end = cursor.end
        if (data != null) {
            while (i < end) {
                // Wrapping before use lets keyIndex grow freely and keeps the index inside the
                // key.
                keyIndex %= keyLength
                data[i] = (data[i].toInt() xor key[keyIndex].toInt()).toByte()
                i++
                keyIndex++
            }
        }
    } while (cursor.next() != -1)
}

// Substitutes each "%s" with the next argument; leftover arguments are appended in brackets.
fun lenientFormat(template: String, args: Array<Any?>): String {
    // Rewrites the caller's args array in place, replacing each element with its string form, so
    // the array holds strings after the call.
    for (i in args.indices) {
        val arg = args[i]
        args[i] = if (arg == null) {
            "null"
        } else {
            try {
                arg.toString()
            } catch (e: Exception) {
                // When toString throws, the argument is shown as class name plus identity hash
                // instead, and the failure is logged as a warning rather than rethrown.
                val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings").logp(
                    Level.WARNING,
                    "com.google.common.base.Strings",
                    "lenientToString",
                    "Exception during lenientFormat for $objectToString",
                    e
                )
                "<" + objectToString + " threw " + e.javaClass.name + ">"
            }
        }
    }
    // The capacity guesses 16 characters per argument; it only affects how often the builder
    // grows.
    val builder = StringBuilder(template.length + args.size * 16)
    var templateStart = 0
    var i = 0
    // Stops at whichever runs out first, arguments or "%s" markers. Extra markers stay literal: "a
    // %s b %s" with one argument "x" gives "a x b %s".
    while (i < args.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) break
        builder.append(template, templateStart, placeholderStart)
        builder.append(args[i])
        i++
        templateStart = placeholderStart + 2
    }
    // Copies the template text after the last substituted marker, which is the whole template when
    // it has no markers.
    builder.append(template, templateStart, template.length)
    // Arguments left over are listed after the text: "%s" with x, y and z gives "x [y, z]".
    if (i < args.size) {
        builder.append(" [")
        builder.append(args[i])
        for (j in i + 1 until args.size) {
            builder.append(", ")
            builder.append(args[j])
        }
        builder.append(']')
    }
    return builder.toString()
}

/**
 * Puts first's raw bits in the high 32 bits and second's in the low 32 bits; packFloats(1f, 2f)
 * gives 0x3F800000_40000000. The mask stops a negative second value, such as -1f with bits
 * 0xBF800000, from sign-extending into the high half. first needs no mask because the shift
 * discards its high bits.
 */
fun packFloats(first: Float, second: Float): Long {
    val firstBits = first.toRawBits().toLong()
    return (second.toRawBits().toLong() and 0xFFFFFFFFL) or (firstBits shl 32)
}

/**
 * Decodes the whole body as text and suspends while the body is read.
 */
suspend fun readBodyText(response: HttpResponse, fallbackCharset: Charset): String {
    val contentType = response.contentType()
    // The fallback charset is used when there is no Content-Type header, no charset parameter, or
    // an unsupported charset name.
    val charset = if (contentType != null) contentCharset(contentType) else null
    val decoder = (charset ?: fallbackCharset).newDecoder()
    // Reads the body as an Input stream that the decoder consumes completely.
    val input = response.call.body<Input>()
    return decoder.decode(input)
}

/**
 * Returns the Charset named by the header's charset parameter, or null when the parameter is
 * missing or unusable.
 */
fun contentCharset(value: HeaderValueWithParameters): Charset? {
    val name = value.parameter("charset") ?: return null
    return try {
        // Illegal and unsupported charset names both raise subclasses of IllegalArgumentException,
        // so both become null.
        Charset.forName(name)
    } catch (e: IllegalArgumentException) {
        null
    }
}

/**
 * Completes the response's job, which marks the response as finished for anything waiting on that
 * job.
 */
fun completeResponse(response: HttpResponse) {
    // Throws NullPointerException if the response context has no Job, and ClassCastException if
    // the job is not a CompletableJob.
    val job = response.coroutineContext[Job]!!
    (job as CompletableJob).complete()
}

/**
 * Reuses a constrainer when layout direction, style and density value match and the font resolver
 * is the same instance; otherwise it builds a new one.
 */
fun minLinesConstrainer(
    previous: MinLinesConstrainer?,
    layoutDirection: LayoutDirection,
    style: TextStyle,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver
): MinLinesConstrainer {
    // The caller's previous instance is checked first. Font scale is not compared, only
    // density.density.
    if (previous != null && layoutDirection == previous.layoutDirection && style == previous.inputTextStyle &&
        density.density == previous.density.density && fontFamilyResolver === previous.fontFamilyResolver
    ) {
        return previous
    }
    // Falls back to the one shared last instance, which any caller may have replaced since.
    val last = MinLinesConstrainer.last
    if (last != null && layoutDirection == last.layoutDirection && style == last.inputTextStyle &&
        density.density == last.density.density && fontFamilyResolver === last.fontFamilyResolver
    ) {
        return last
    }
    // The style is resolved against the layout direction before construction, and the density is
    // copied into a new Density so later changes to the caller's object cannot affect it.
    val constrainer = MinLinesConstrainer(
        layoutDirection,
        resolveDefaults(style, layoutDirection),
        Density(density.density, density.fontScale),
        fontFamilyResolver
    )
    // Each new constrainer replaces the shared instance, so only the most recent configuration
    // stays cached.
    MinLinesConstrainer.last = constrainer
    return constrainer
}

/**
 * Loads the drawable through AppCompat's shared resource manager instead of Context.getDrawable.
 */
fun getDrawableCompat(context: Context, resId: Int): Drawable? =
    ResourceManagerInternal.get().getDrawable(context, resId)

/**
 * Shows the cover in a square card whose height is capped at height; the width follows from the
 * 1:1 aspect ratio.
 */
@Composable
fun PlayerCover(
    modifier: Modifier = Modifier,
    coverUrl: String,
    isBuffering: Boolean,
    height: Dp
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Card(
            modifier = Modifier.heightIn(max = height).aspectRatio(1f),
            shape = RectangleShape,
            elevation = CardDefaults.cardElevation(defaultElevation = LocalAppDimensions.current.coverElevation)
        ) {
            CoverArtwork(coverUrl = coverUrl, isBuffering = isBuffering)
        }
    }
}

/**
 * Stacks the cover and, only while the sleep timer is active, a badge below it that opens the
 * timer settings.
 */
@Composable
fun MaxiPlayerCoverSection(
    modifier: Modifier,
    maxiPlayerUIState: MaxiPlayerUiState,
    onSleepTimerSettingClick: () -> Unit,
    coverHeight: Dp,
    sleepTime: SleepTimeState
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        PlayerCover(
            coverUrl = maxiPlayerUIState.metadata.coverUrl,
            isBuffering = maxiPlayerUIState.playbackState == PlaybackState.BUFFERING,
            height = coverHeight
        )
        // When the timer is inactive the badge is absent and takes no space.
        if (sleepTime.isActive) {
            SleepTimerBadge(
                sleepTime,
                Modifier.layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    // This layout measures the badge with the incoming constraints and places it
                    // at the origin at its own size, so its measured size is left unchanged.
                    layout(placeable.width, placeable.height) {
                        placeable.place(0, 0)
                    }
                },
                onSleepTimerSettingClick
            )
        }
    }
}

/**
 * Centers nothing by itself; the spinner sits at the box's start and uses the same color resource
 * as buildLinkedText's links.
 */
@Composable
fun BufferingIndicator(modifier: Modifier) {
    Box(modifier = modifier) {
        CircularProgressIndicator(color = colorResource(2131100507))
    }
}

/**
 * Renders a pill-shaped button. The type supplies only the accessibility click label, while the
 * visible text is one fixed string resource for every type.
 */
@Composable
fun InfoBadge(type: InfoType, onInfoClick: () -> Unit, modifier: Modifier = Modifier) {
    // Read before the Box so it can serve as the click label announced by accessibility services.
    val label = stringResource(type.labelRes)
    Box(
        modifier = modifier
            .background(Color.DarkGray, RoundedCornerShape(24.dp))
            .clickable(onClickLabel = label, role = Role.Button, onClick = onInfoClick)
    ) {
        // The label is uppercased at render time and clipped to one line.
        Text(
            text = stringResource(2132083096).uppercase(),
            modifier = Modifier.padding(horizontal = 9.dp, vertical = 4.dp),
            color = Color.White,
            maxLines = 1,
            style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold)
        )
    }
}

/**
 * Dims the whole area with black at alpha 153 of 255, about 60%, and places the animation at the
 * bottom center.
 */
@Composable
fun LoadingOverlay(modifier: Modifier) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0, 0, 0, 153), RectangleShape),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LoadingAnimation(size = 60.dp, color = Color.White, count = 5)
    }
}

/**
 * Shows either the metadata details or the cover, spacer and title block, never both;
 * metadataState.isVisible decides which.
 */
@Composable
fun MaxiPlayerContent(
    maxiPlayerUIState: MaxiPlayerUiState,
    clickHandler: MaxiPlayerClickHandler,
    metadataState: MetadataOverlayState,
    onMetadataCloseClick: () -> Unit,
    modifier: Modifier,
    coverHeight: Dp,
    tracker: ScreenTracker,
    sleepTimeState: SleepTimeState
) {
    Column(modifier = modifier.fillMaxWidth()) {
        if (metadataState.isVisible) {
            TitleMetadataDetails(
                modifier.padding(horizontal = 22.dp),
                metadataState.metadata,
                onMetadataCloseClick,
                tracker
            )
        } else {
            // The sleep-timer click is wrapped in a lambda that calls the handler, so the handler
            // is read when the click happens.
            MaxiPlayerCoverSection(
                Modifier.fillMaxWidth(),
                maxiPlayerUIState,
                { clickHandler.onSleepTimerClick() },
                coverHeight,
                sleepTimeState
            )
            // The gap between cover and title flexes between 16dp and 32dp depending on the space
            // available.
            Spacer(Modifier.heightIn(min = 16.dp, max = 32.dp))
            TitleMetadata(maxiPlayerUIState.metadata, metadataState.textColor, clickHandler::onTitleInfoClick)
        }
    }
}

@Composable
fun ContentListScreen(
    modifier: Modifier = Modifier,
    state: ContentListUiState,
    screenSize: ScreenSize,
    onRetryClick: () -> Unit,
    onItemClick: (ContentItem.Data) -> Unit,
    onLockedClick: (ContentItem.Data) -> Unit
) {
    // Fills the screen with a background color and hands all list rendering, including retry and
    // item clicks, to ContentListBody.
    Surface(modifier = Modifier.fillMaxSize(), color = colorResource(2131100477)) {
        ContentListBody(state, onRetryClick, screenSize, onItemClick, onLockedClick)
    }
}

@Composable
fun ContentListRoute(
    viewModel: ContentListViewModel,
    screenSize: ScreenSize,
    onLockedClick: (ContentItem.Data) -> Unit
) {
    // Collecting the view model's flow as state makes the screen recompose whenever the UI state
    // changes; locked-item clicks go to the caller, not the view model.
    val state by viewModel.uiState.collectAsState()
    ContentListScreen(
        state = state,
        screenSize = screenSize,
        onRetryClick = viewModel::onRetryClick,
        onItemClick = viewModel::onItemClick,
        onLockedClick = onLockedClick
    )
}

/**
 * Lays out a page of tiles either as a single-column list or as a grid, each tile built by the
 * same tile lambda.
 */
@Composable
fun ContentGrid(
    modifier: Modifier = Modifier,
    page: ContentPage,
    isPremium: Boolean,
    highlightedPosition: Int?,
    screenSize: ScreenSize,
    onItemClick: (ContentItem.Data) -> Unit,
    onLockedClick: (ContentItem.Data) -> Unit
) {
    val tile: @Composable (ContentItem.Data) -> Unit = { item ->
        ContentTile(item, isPremium, onLockedClick, onItemClick, highlightedPosition)
    }
    // Remembered per screenSize. Large layouts use b_2(); others fit as many columns as allow at
    // least 180dp each.
    val cells: GridCells = remember(screenSize) {
        if (isLargeLayout(screenSize)) b_2() else GridCells.Adaptive(180.dp)
    }
    val spacing = dimensionResource(2131165334)
    // Large screens in landscape use a vertical list instead of the grid, so cells is then
    // computed but not used.
    val useList = isLargeLayout(screenSize) && isLandscape()
    if (useList) {
        LazyColumn(
            modifier = modifier,
            contentPadding = PaddingValues(start = spacing, end = spacing, bottom = dimensionResource(2131165316)),
            verticalArrangement = Arrangement.spacedBy(spacing)
        ) {
            contentListItems(page, spacing, tile)
        }
    } else {
        LazyVerticalGrid(
            columns = cells,
            modifier = modifier,
            contentPadding = PaddingValues(start = spacing, end = spacing, bottom = dimensionResource(2131165316)),
            verticalArrangement = Arrangement.spacedBy(spacing),
            horizontalArrangement = Arrangement.spacedBy(spacing)
        ) {
            contentGridItems(page, spacing, tile)
        }
    }
}

/**
 * Loads the image into the top third of the available height at full width, cropping to fill and
 * showing a flat color until it loads. It has no content description.
 */
@Composable
fun ContentImage(modifier: Modifier, imageUrl: String) {
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = modifier.fillMaxHeight(0.33f).fillMaxWidth(),
        placeholder = ColorPainter(colorResource(2131100480)),
        contentScale = ContentScale.Crop
    )
}

/**
 * Draws a product card whose border thickens from 0.5dp to 4dp when selected; the rounded border
 * and the card share the 11dp corner.
 */
@Composable
fun SelectableProductCard(
    selected: Boolean,
    onClick: () -> Unit,
    title: String,
    subtitle: String,
    price: String,
    priceInfo: String,
    modifier: Modifier,
    content: (@Composable () -> Unit)? = null
) {
    val borderWidth = if (selected) 4.dp else 0.5.dp
    // toggleable gives the card toggle semantics; the new value is ignored and each toggle just
    // calls onClick.
    Card(
        modifier = modifier
            .border(borderWidth, SolidColor(colorResource(2131100507)), RoundedCornerShape(11.dp))
            .toggleable(value = selected, onValueChange = { onClick() }),
        shape = RoundedCornerShape(11.dp),
        colors = CardDefaults.cardColors(containerColor = colorResource(2131100477)),
        elevation = CardDefaults.cardElevation(defaultElevation = 12.dp)
    ) {
        ProductCardContent(modifier, title, subtitle, content, price, priceInfo)
    }
}

/**
 * Switches on the products load state: a spinner while empty, the error view on failure, and the
 * product list on success.
 */
@Composable
fun PaymentRoute(
    modifier: Modifier = Modifier,
    viewModel: PaymentViewModel,
    onSelected: (ProductId) -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    when (val products = uiState.products) {
        StationEmpty -> {
            Box(modifier = Modifier.fillMaxSize()) {
                CircularProgressIndicator()
            }
        }
        is StationFailure -> {
            PaymentErrorContent(uiState, viewModel::onSupportClick)
        }
        is Success -> {
            // The success data is cast to PaymentProducts, which throws ClassCastException if it
            // holds any other type.
            PaymentContent(
                modifier,
                products.data as PaymentProducts,
                uiState.selectedProductId,
                onSelected,
                viewModel::onBuyClick,
                viewModel::onAGBClick
            )
        }
    }
}

/**
 * Shows a plain message when support is unavailable; otherwise it shows text with a clickable
 * support link and bullet-formatted lines.
 */
@Composable
fun PaymentErrorContent(uiState: PaymentUiState, onSupportClick: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        if (!uiState.isSupportAvailable) {
            Text(stringResource(2132083288))
        } else {
            val text = LocalContext.current.resources.getString(2132083238)
            val context = LocalContext.current
            val linkText = stringResource(2132083239)
            // The link click calls onSupportClick; the annotation passed to the lambda is ignored.
            val linkedText = buildLinkedText(text, context, linkText) { onSupportClick() }
            // Lines starting with "-" become indented bullet paragraphs.
            val builder = AnnotatedString.Builder()
            // Rebuilds the text line by line so that dash lines can become bullets while the link
            // styling is carried over.
            val lines = linkedText.text.lines()
            // lineStart tracks where the current line begins in the new builder and is used to
            // pick which spans and links to copy.
            var lineStart = 0
            lines.forEachIndexed { index, line ->
                val trimmed = line.trimStart()
                // Leading whitespace and dashes are dropped and a bullet added, with a 10sp indent
                // for wrapped lines: "- item" becomes "• item".
                if (trimmed.startsWith("-")) {
                    builder.withStyle(ParagraphStyle(textIndent = TextIndent(0.sp, 10.sp))) {
                        append("\u2022" + trimmed.trimStart('-'))
                    }
                } else {
                    builder.append(line)
                }
                // Only spans that lie entirely within the current line's range are reapplied, at
                // their original offsets.
                linkedText.spanStyles
                    .filter {
                        lineStart <= it.start && it.start <= trimmed.length + lineStart &&
                            lineStart <= it.end && it.end <= trimmed.length + lineStart
                    }
                    .forEach { builder.addStyle(it.item, it.start, it.end) }
                // Links intersecting the line's range are reapplied; each is cast to
                // LinkAnnotation.Clickable, which is the only kind buildLinkedText adds.
                linkedText.getLinkAnnotations(lineStart, trimmed.length + lineStart).forEach {
                    builder.addLink(it.item as LinkAnnotation.Clickable, it.start, it.end)
                }
                // Moves to the end of what was appended so far, so the next line's range starts
                // after it.
                lineStart = builder.length
                // Newlines go only between lines, so the last line gets no trailing newline.
                if (index < lines.lastIndex) {
                    builder.append("\n")
                    lineStart++
                }
            }
            BasicText(
                text = builder.toAnnotatedString(),
                modifier = Modifier.fillMaxHeight(),
                style = LocalAppTypography.current.body
            )
        }
    }
}

/**
 * Shows the product list and, in portrait, a bottom pay bar over the list; both use the same
 * texts.
 */
@Composable
fun PaymentContent(
    modifier: Modifier,
    item: PaymentProducts,
    selectedProductId: ProductId,
    onProductSelected: (ProductId) -> Unit,
    onPayClicked: () -> Unit,
    onInfoClicked: () -> Unit
) {
    val context = LocalContext.current
    // Remembered without a key, so it is set once, to yearly when YEARLY is selected and to
    // monthly for any other id; later selection changes do not reset it.
    val selectedProductState = remember {
        val initialProduct = when (selectedProductId) {
            ProductId.YEARLY -> item.yearly
            else -> item.monthly
        }
        mutableStateOf(initialProduct.id)
    }
    val product = item.productFor(selectedProductId)
    // Rebuilt only when selectedProductId changes, so the title price and the trial date follow
    // the selected product.
    val texts = remember(selectedProductId) {
        val title = context.getString(2132083285, product.formattedPrice(context))
        val description = if (product.hasTrial) {
            // The trial end is 7 days from when the texts are built, formatted in the default
            // locale's date style; it stays fixed until the selection changes.
            val trialEnd = Calendar.getInstance()
            trialEnd.add(Calendar.DAY_OF_YEAR, 7)
            val dateFormat = DateFormat.getDateInstance()
            context.getString(2132083230, dateFormat.format(trialEnd.time), product.formattedPrice(context))
        } else {
            context.getString(2132083231)
        }
        // The link text is styled but given no click handler, so it is colored and underlined
        // without being clickable.
        val linkText = context.getString(2132083423)
        PaymentTexts(title, buildLinkedText(description, context, linkText, null))
    }
    Box(modifier = modifier, contentAlignment = Alignment.BottomCenter) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            paymentItems(
                item,
                selectedProductId,
                modifier,
                context,
                onProductSelected,
                selectedProductState,
                texts,
                onPayClicked,
                onInfoClicked
            )
        }
        // In landscape the bar is not drawn.
        if (!isLandscape()) {
            PaymentBar(texts = texts, onPayClicked = onPayClicked, onInfoClicked = onInfoClicked)
        }
    }
}

/**
 * Lays out the channel title between a leading spacer and a back button. Landscape uses a single
 * marquee line without the info badge; portrait wraps to two lines and adds a channel info badge.
 */
@Composable
fun MaxiPlayerHeader(
    channelName: String,
    clickHandler: PlayerClickHandler,
    onBackClick: () -> Unit,
    modifier: Modifier
) {
    Row(
        modifier = modifier.padding(start = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 48dp spacer appears only in portrait.
        if (!isLandscape()) {
            Spacer(Modifier.width(48.dp))
        }
        // fill = false lets this row shrink to its content instead of always taking all the
        // leftover width.
        Row(
            modifier = Modifier.weight(1f, fill = false),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The marquee scrolls the title on one line instead of truncating it; heading
            // semantics mark it as a heading for accessibility.
            if (isLandscape()) {
                val titleStyle = LocalAppTypography.current.title
                MarqueeText(
                    Modifier.weight(1f, fill = true).semantics { heading() },
                    channelName,
                    titleStyle,
                    TextAlign.Center
                )
            } else {
                val titleStyle = LocalAppTypography.current.title
                // Long names wrap to at most two lines and end with an ellipsis.
                Text(
                    text = channelName,
                    modifier = Modifier.weight(1f, fill = false).semantics { heading() },
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = titleStyle
                )
                Spacer(Modifier.width(8.dp))
                InfoBadge(InfoType.CHANNEL, clickHandler::onChannelInfoClick)
            }
        }
        IconButton(
            onClick = onBackClick,
            modifier = Modifier.semantics { role = Role.Button }
        ) {
            BackArrowIcon()
        }
    }
}

/**
 * Shows the news description text centered with fixed padding.
 */
@Composable
fun NewsOverlayDescription() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 30.dp, top = 20.dp, end = 30.dp, bottom = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(2132083188),
            style = LocalAppTypography.current.body
        )
    }
}

/**
 * Shows the news opt-in overlay and records a screen view under "news_overlay".
 */
@Composable
fun NewsOverlay(
    tracker: ScreenTracker,
    onCloseClick: () -> Unit,
    newsViewModel: NewsViewModel = viewModel(),
    settingsViewModel: SettingsViewModel = viewModel()
) {
    // The enclosing method of a local lambda yields this function's name for tracking.
    val nameProbe: () -> Unit = remember { {} }
    // Falls back to an empty name when the lambda class reports no enclosing method.
    val functionName = nameProbe.javaClass.enclosingMethod?.name ?: ""
    TrackScreen(tracker, "news_overlay", functionName)
    // Starts as false until the flow emits, so the first frame shows the state for disabled news.
    val isNewsEnabled by newsViewModel.isNewsEnabled.collectAsState(false)
    // The same flag picks both the label and which button style and action are shown.
    val buttonLabel = if (isNewsEnabled) 2132083300 else 2132083298
    val title = stringResource(2132083189)
    Column(modifier = Modifier) {
        OverlayHeader(title, onCloseClick)
        NewsOverlayDescription()
        // Either button updates the setting through the settings view model and then closes the
        // overlay.
        if (isNewsEnabled) {
            PrimaryOverlayButton(stringResource(buttonLabel)) {
                newsViewModel.onDisableClick(settingsViewModel)
                onCloseClick()
            }
        } else {
            SecondaryOverlayButton(stringResource(buttonLabel)) {
                newsViewModel.onEnableClick(settingsViewModel)
                onCloseClick()
            }
        }
    }
}
