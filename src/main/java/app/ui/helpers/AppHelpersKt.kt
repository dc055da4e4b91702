/*
 * Gathers unrelated top-level helpers: HTTP cache storing and restoring, typeface synthesis,
 * ViewModel lookup, byte-buffer and Parcel serialization, conversion of values into measurement
 * objects, section-content Compose screens, rounding and index checks, and undispatched coroutine
 * completion. Cached bodies flow from buildResponse, which reads them fully and stores them in
 * CacheStorage, to toHttpResponse, which wraps a CachedResponseData back into a response. Both
 * composable ViewModel entry points delegate to createViewModelInstance. On screen, RouteContent
 * collects the ViewModel state and hands it to BookContentScreen, which picks a grid, a
 * placeholder or a retry view; ContentGrid then chooses between a list and a grid layout.
 */
@file:JvmName("AppHelpersKt")

package app.ui.helpers

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import animation.color.ColorToVector
import animation.color.VectorToColor
import app.compose.lambda2.ItemListContentLambda
import app.compose.lambda2.SelectableItemCard
import app.compose.lambda2.TaggedCallback
import app.content.ContentPage
import app.core.Strings
import app.list.ViewUtilsBase
import app.list.grid.AdaptiveGridCells
import app.list.grid.CompactGridCells
import app.sectiondetail.SectionDetailUiState
import app.sectiondetail.SectionDetailViewModel
import app.theme.LocalTypography
import app.ui.ChannelPlaceholder
import app.ui.common.ErrorRetryView
import app.ui.configureStatus
import app.ui.semantics.SemanticsGridContent
import app.ui.semantics.StationEmpty
import app.ui.semantics.StationFailure
import app.ui.semantics.Success
import app.ui.semantics.WindowSize
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.measurement.d_2
import com.google.android.gms.internal.measurement.e2_2
import com.google.android.gms.internal.measurement.e_2
import com.google.android.gms.internal.measurement.g_2
import com.google.android.gms.internal.measurement.k_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.x1
import executors.ListeningDecorator
import executors.ListeningExecutorService
import executors.ScheduledListeningDecorator
import fonts.Font
import fonts.FontWeight
import fonts.TypefaceApi28
import http.cache.CacheStorage
import http.cache.CachedHttpResponse
import http.cache.CachedResponseData
import http.cache.cacheExpires
import http.client.HttpClient
import http.client.HttpRequest
import http.client.HttpResponse
import http.client.SavedHttpCall
import http.packets.PacketOutput
import http.packets.readBytes
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.core.InsufficientSpaceException
import jobs.COMPLETING_WAITING_CHILDREN
import jobs.CompletedExceptionally
import jobs.ScopeCoroutine
import jobs.unboxState
import scrolling.DecayAnimation
import scrolling.DefaultFlingBehavior
import scrolling.EdgeEffectOverscroll
import scrolling.NoOpOverscroll
import scrolling.ScrollableClip
import scrolling.SplineBasedDecay
import shapes.ShapePath
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.reflect.KClass

/**
 * Subclasses supply buildPath for a ShapePath over a start and end value; the companion only holds
 * zero defaults for flags, offset and index.
 */
abstract class AppHelpers {
    abstract fun buildPath(path: ShapePath, start: Float, end: Float)

    companion object {
        const val DEFAULT_FLAGS = 0
        const val DEFAULT_OFFSET = 0
        const val DEFAULT_INDEX = 0
    }
}

suspend fun buildResponse(
    storage: CacheStorage,
    response: HttpResponse,
    varyKeys: Map<String, String>
): CachedResponseData {
    val url = response.call.request.url
    // The remaining body is read into one byte array here, so the response content is consumed
    // before anything is stored, and these bytes become the cached body.
    val copiedResponse = ViewUtilsBase.readRemaining(response.content).readBytes()
    configureStatus(response)
    val cachedResponse =
        CachedResponseData(
            response.call.request.url,
            response.status,
            response.requestTime,
            response.responseTime,
            response.version,
            response.cacheExpires(),
            response.headers,
            varyKeys,
            copiedResponse
        )
    // Stored under the request URL; the same object is returned so the caller can use it without
    // reading storage back.
    storage.store(url, cachedResponse)
    return cachedResponse
}

/**
 * Non-Typeface values are returned unchanged. A synthesis of 1 allows both bold and italic, 2 only
 * bold and 3 only italic; any other value returns the typeface as is.
 */
fun synthesizeTypeface(
    synthesis: Int,
    typeface: Any,
    font: Font,
    requestedWeight: FontWeight,
    requestedStyle: Int
): Any {
    if (typeface !is Typeface) {
        return typeface
    }
    // Bold is only faked when the font itself is lighter than the bold threshold
    val needsSynthesizeBold = (synthesis == 1 || synthesis == 2) &&
        font.weight != requestedWeight &&
        requestedWeight.compareTo(FontWeight.BoldThreshold) >= 0 &&
        font.weight.weight < FontWeight.BoldThreshold.weight
    // Any nonzero requested style triggers italic synthesis, but only style 1 later turns into
    // actual italic, so another nonzero style reaches the creation path without slanting.
    val needFakeItalic = (synthesis == 1 || synthesis == 3) && requestedStyle != 0
    if (!needFakeItalic && !needsSynthesizeBold) {
        return typeface
    }
    // Before API 28 only the four fixed styles exist: bold and italic give 3 (BOLD_ITALIC), bold
    // alone 1 (BOLD), italic alone 2 (ITALIC), otherwise 0 (NORMAL).
    if (Build.VERSION.SDK_INT < 28) {
        val italic2 = needFakeItalic && requestedStyle == 1
        val newTextStyle2 = if (italic2 && needsSynthesizeBold) {
            3
        } else if (needsSynthesizeBold) {
            1
        } else {
            if (italic2) 2 else 0
        }
        return Typeface.create(typeface, newTextStyle2)
    }
    // From API 28 an exact weight can be given; the requested weight is used only when bold is
    // synthesized, otherwise the font's own weight is kept.
    val weight = if (needsSynthesizeBold) requestedWeight.weight else font.weight.weight
    val italic = if (needFakeItalic) requestedStyle == 1 else false
    return TypefaceApi28.create(typeface, weight, italic)
}

/**
 * Converts the Java class to a KClass and passes the factory through; a null factory lets
 * createViewModelInstance fall back to the owner's defaults.
 */
@Composable
fun <VM : ViewModel> obtainViewModelForJavaClass(
    modelClass: Class<VM>,
    viewModelStoreOwner: ViewModelStoreOwner,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras
): VM {
    return createViewModelInstance(
        viewModelStoreOwner,
        modelClass.kotlin,
        factory,
        extras
    )
}

/**
 * Always passes a null factory, so the provider comes from the owner's default factory or from the
 * owner alone.
 */
@Composable
fun <VM : ViewModel> obtainViewModelForKClass(
    kClass: KClass<VM>,
    viewModelStoreOwner: ViewModelStoreOwner,
    extras: CreationExtras
): VM {
    return createViewModelInstance(
        viewModelStoreOwner,
        kClass,
        null,
        extras
    )
}

/**
 * Fast path writes into the current tail only when more than two bytes remain; with
 * tailEndExclusive 10 and tailPosition 8 exactly two remain, so the write goes through
 * prepareWriteHead instead.
 */
fun writeShort(writer: PacketOutput, value: Short) {
    val tailPosition = writer.tailPosition
    if (writer.tailEndExclusive - tailPosition > 2) {
        // The position is advanced first, while putShort still uses the saved old position.
        writer.tailPosition = tailPosition + 2
        writer.tailMemory.putShort(tailPosition, value)
        return
    }
    val buffer = writer.prepareWriteHead(2)
    val writePosition = buffer.writePosition
    val size = buffer.limit - writePosition
    // Throws when the prepared buffer cannot take two bytes, rather than writing past its limit.
    if (size < 2) {
        throw InsufficientSpaceException("short integer", 2, size)
    }
    buffer.memory.putShort(writePosition, value)
    buffer.commitWritten(2)
    // Comes after commitWritten, closing the sequence that prepareWriteHead opened.
    writer.afterHeadWrite()
}

/**
 * Writes an int marker, 1 followed by the payload or 0 alone; readNullableParcelable reads it back
 * in the same order.
 */
fun writeNullableParcelable(parcel: Parcel, value: Parcelable?, flags: Int) {
    if (value != null) {
        parcel.writeInt(1)
        value.writeToParcel(parcel, flags)
    } else {
        parcel.writeInt(0)
    }
}

/**
 * Converts recursively: null maps to n_2.o, strings to q_2, Double, Long and Int all to g_2 of a
 * Double, Boolean to e_2, maps to k_2 and lists to d_2. For example mapOf("a" to 1) becomes a k_2
 * whose "a" entry is g_2(1.0).
 */
fun toMeasurementValue(entry: Any?): n_2 {
    if (entry == null) {
        return n_2.o
    }
    if (entry is String) {
        return q_2(entry)
    }
    if (entry is Double) {
        return g_2(entry)
    }
    if (entry is Long) {
        return g_2(entry.toDouble())
    }
    if (entry is Int) {
        return g_2(entry.toDouble())
    }
    if (entry is Boolean) {
        return e_2(entry)
    }
    if (entry is Map<*, *>) {
        val objectMeasurement = k_2()
        for (k in entry.keys) {
            // The value is converted before the key is checked, so an unsupported value under a
            // null key still throws even though that entry is dropped.
            val value = toMeasurementValue(entry[k])
            if (k != null) {
                objectMeasurement.f(k.toString(), value)
            }
        }
        return objectMeasurement
    }
    // Types not matched above, such as Float or Short, reach this exception.
    if (entry !is List<*>) {
        throw IllegalArgumentException("Invalid value type")
    }
    val arrayMeasurement = d_2()
    // List items are converted and added in iteration order.
    for (item in entry) {
        val value = toMeasurementValue(item)
        arrayMeasurement.n(arrayMeasurement.l(), value)
    }
    return arrayMeasurement
}

/**
 * Produces a C-style escaped string: quotes, apostrophe and backslash are escaped, bytes 7 to 13
 * get their letter escapes, printable ASCII 32 to 126 is copied, and everything else becomes a
 * backslash and three octal digits. For example byte 27 yields "\033".
 */
fun escapeBytesToString(bytes: com.google.android.gms.internal.wearable.k_2): String {
    // Initial capacity only; escapes are longer than one character, so the builder may grow.
    val sb2 = StringBuilder(bytes.d())
    var j = 0
    while (j < bytes.d()) {
        val i = bytes.b(j)
        when (i.toInt()) {
            34 -> sb2.append("\\\"")
            39 -> sb2.append("\\'")
            92 -> sb2.append("\\\\")
            7 -> sb2.append("\\a")
            8 -> sb2.append("\\b")
            9 -> sb2.append("\\t")
            10 -> sb2.append("\\n")
            11 -> sb2.append("\\v")
            12 -> sb2.append("\\f")
            13 -> sb2.append("\\r")
            else -> if (i.toInt() in 32..126) {
                sb2.append(i.toInt().toChar())
            } else {
                // Other bytes are written as three-digit octal escapes
                sb2.append('\\')
                // The mask of 3 keeps the first digit in 0..3 despite sign extension, so a byte of
                // -1 becomes "\377".
                sb2.append((48 + (i.toInt() ushr 6 and 3)).toChar())
                sb2.append((48 + (i.toInt() ushr 3 and 7)).toChar())
                sb2.append((48 + (i.toInt() and 7)).toChar())
            }
        }
        j++
    }
    return sb2.toString()
}

fun toMeasurementEntity(entry: x1?): n_2 {
    if (entry == null) {
        return n_2.n
    }
    // The selector is x() minus one, so an x() of 2 reaches the string branch and an x() of 1 or 6
    // reaches the exception.
    when (entry.x() - 1) {
        1 -> {
            return if (entry.r()) {
                q_2(entry.s())
            } else {
                n_2.v
            }
        }
        2 -> {
            return if (entry.v()) {
                g_2(entry.w())
            } else {
                // The cast selects the nullable Double constructor when no double value is
                // present.
                g_2(null as Double?)
            }
        }
        3 -> {
            return if (entry.t()) {
                e_2(entry.u())
            } else {
                e_2(null as Boolean?)
            }
        }
        // Nested entities are converted recursively and passed, with q(), to o_2.
        4 -> {
            val namedEntities = entry.p()
            val arrayList = ArrayList<n_2>()
            for (entity in namedEntities) {
                arrayList.add(toMeasurementEntity(entity))
            }
            return o_2(entry.q(), arrayList)
        }
        else -> {
            throw IllegalArgumentException("Unknown type found. Cannot convert entity")
        }
    }
}

/**
 * Animates a Color through a four-component vector; the back-conversion uses the initial value's
 * color space.
 */
fun createPager(initialValue: Color): Animatable<Color, AnimationVector4D> {
    val converter = TwoWayConverter(ColorToVector, VectorToColor(initialValue.colorSpace))
    return Animatable(initialValue, converter)
}

/**
 * Widens a positive span to Long; zero and negative spans throw.
 */
fun validateSpan(v: Int): Long {
    if (v > 0) {
        return v.toLong()
    }
    throw IllegalArgumentException("The span value should be higher than 0")
}

/**
 * Shows a label, only when e2_2.z() is false, above content chosen by the UI state: the grid for
 * Success, a placeholder for StationEmpty and a retry view for StationFailure. Any other state
 * throws.
 */
@Composable
internal fun BookContentScreen(
    modifier: Modifier,
    title: String,
    content: SectionDetailUiState,
    windowSize: WindowSize,
    onRetryClick: () -> Unit,
    onLockedClick: (Any) -> Unit,
    onContentClick: (Any) -> Unit,
    onFavoriteRemoveClick: (Any) -> Unit
) {
    Column(modifier) {
        if (!e2_2.z()) {
            val horizontalPadding = dimensionResource(2131165334)
            LabelText(Modifier.padding(start = horizontalPadding, end = horizontalPadding), title)
        }
        when (val state = content.content) {
            is Success -> {
                ContentGrid(
                    windowSize = windowSize,
                    hasPremium = content.hasPremium,
                    currentlyPlayingId = content.currentlyPlayingId,
                    title = title,
                    data = (state.data as ContentPage).items,
                    onLockedClick = onLockedClick,
                    onContentClick = onContentClick,
                    isFavorites = false,
                    onFavoriteRemoveClick = onFavoriteRemoveClick
                )
            }
            StationEmpty -> PlaceholderContent()
            is StationFailure -> RetryContent(onRetryClick = onRetryClick)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

@Composable
internal fun RetryContent(
    modifier: Modifier = Modifier,
    onRetryClick: () -> Unit
) {
    ErrorRetryView(modifier, onRetryClick)
}

@Composable
internal fun LabelText(
    modifier: Modifier = Modifier,
    text: String
) {
    // Remembered so the semantics modifier receives the same TaggedCallback across recompositions.
    val semanticsProperties = remember { TaggedCallback(9) }
    Strings.Text(
        text,
        modifier.semantics(false, semanticsProperties),
        0L,
        0L,
        0L,
        null,
        0L,
        0,
        false,
        0,
        0,
        LocalTypography.current.label
    )
}

@Composable
internal fun PlaceholderContent(
    modifier: Modifier = Modifier
) {
    ChannelPlaceholder(modifier.fillMaxSize())
}

/**
 * Collects the ViewModel's state so the screen recomposes on each emission; favorite removal is
 * bound to a remembered TaggedCallback(7) rather than a parameter.
 */
@Composable
internal fun RouteContent(
    modifier: Modifier = Modifier,
    title: String,
    windowSize: WindowSize,
    viewModel: SectionDetailViewModel,
    onRetryClick: () -> Unit,
    onLockedClick: (Any) -> Unit,
    onContentClick: (Any) -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    val onFavoriteRemoveClick = remember { TaggedCallback(7) }
    BookContentScreen(
        modifier,
        title,
        uiState,
        windowSize,
        onRetryClick,
        onLockedClick,
        onContentClick,
        onFavoriteRemoveClick
    )
}

@Composable
internal fun ContentGrid(
    modifier: Modifier = Modifier,
    windowSize: WindowSize,
    hasPremium: Boolean,
    currentlyPlayingId: Int?,
    title: String,
    data: List<Any>,
    onLockedClick: (Any) -> Unit,
    onContentClick: (Any) -> Unit,
    isFavorites: Boolean,
    onFavoriteRemoveClick: (Any) -> Unit
) {
    // Recomputed only when windowSize changes: a true I1_2.X(windowSize) selects CompactGridCells,
    // otherwise AdaptiveGridCells with 180.
    val columns = remember(windowSize) {
        if (I1_2.X(windowSize)) CompactGridCells() else AdaptiveGridCells(180)
    }
    val spacing = dimensionResource(2131165334)
    val itemContent = rememberComposableLambda(
        -883619602,
        true,
        SelectableItemCard(hasPremium, onLockedClick, onContentClick, currentlyPlayingId, isFavorites, onFavoriteRemoveClick)
    )
    // The list layout needs both I1_2.X(windowSize) and e2_2.z() to be true; every other
    // combination uses the grid.
    val showAsList = I1_2.X(windowSize) && e2_2.z()
    if (showAsList) {
        val verticalArrangement = Arrangement.spacedBy(spacing)
        val contentPadding = PaddingValues(start = spacing, end = spacing, bottom = dimensionResource(2131165316))
        // Rebuilt only when the data list changes.
        val listContent = remember(data) { ItemListContentLambda(7, data, itemContent) }
        B1_2.e(null, listContent, verticalArrangement, contentPadding, null, null, modifier, false)
    } else {
        val verticalArrangement = Arrangement.spacedBy(spacing)
        val horizontalArrangement = Arrangement.spacedBy(spacing)
        val contentPadding = PaddingValues(start = spacing, end = spacing, bottom = dimensionResource(2131165316))
        // Keyed on isFavorites, title and data, so a change in any of them rebuilds the grid
        // content.
        val gridContent = remember(isFavorites, title, data) {
            SemanticsGridContent(data, isFavorites, title, itemContent)
        }
        ViewUtilsBase.VerticalGrid(
            columns,
            modifier,
            null,
            contentPadding,
            verticalArrangement,
            horizontalArrangement,
            null,
            false,
            gridContent
        )
    }
}

/**
 * Counterpart of writeNullableParcelable: a zero marker yields null without reading further, and
 * any nonzero marker lets the creator read the payload.
 */
fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
    return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
}

/**
 * Valid indices run from 0 to size minus 1; with three elements, index 3 throws.
 */
fun checkIndex(index: Int, size: MutableList<*>) {
    val size2 = size.size
    if (index < 0 || index >= size2) {
        throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $size2 elements.")
    }
}

/**
 * Checks a half-open range: fromIndex equal to toIndex is an empty range and toIndex may equal the
 * size. Order is checked first, so (5, 2) on an empty list reports the order error.
 */
fun checkRange(fromIndex: Int, toIndex: Int, size: MutableList<*>) {
    val size2 = size.size
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex).")
    }
    if (fromIndex < 0) {
        throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than 0.")
    }
    if (toIndex > size2) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size2)")
    }
}

fun resetSink(channel: ByteWriteChannel) {
    // A null cause closes the channel normally rather than as a failure.
    channel.close(null)
}

fun toHttpResponse(
    data: CachedResponseData,
    client: HttpClient,
    request: HttpRequest?,
    responseContext: CoroutineContext
): HttpResponse {
    // Rebuilds a response from cached data without a network call; the stored body bytes are
    // handed to the SavedHttpCall and the request may be null.
    val response = CachedHttpResponse(data, responseContext)
    return SavedHttpCall(client, request, response, data.body).response
}

// Bit-level initial guess followed by two Newton iterations
fun approximateCubeRoot(f: Float): Float {
    // Integer arithmetic on the raw float bits gives a rough first guess of the cube root.
    val floatToRawIntBits = java.lang.Float.intBitsToFloat(
        ((java.lang.Float.floatToRawIntBits(f).toLong() and 0x1ffffffffL) / 3).toInt() + 709952852
    )
    // Newton step for x cubed minus f: x minus (x minus f over x squared) divided by 3. With f 8
    // and a guess of 2.1 this gives about 2.0047.
    val refined = floatToRawIntBits - ((floatToRawIntBits - (f / (floatToRawIntBits * floatToRawIntBits))) * 0.33333334f)
    // The second Newton step refines the estimate further.
    return refined - ((refined - (f / (refined * refined))) * 0.33333334f)
}

@Composable
fun rememberPagerState(): DefaultFlingBehavior {
    val density = LocalDensity.current
    // The decay is rebuilt when the density value changes, and the fling behavior is rebuilt when
    // the decay changes, so both follow the density.
    val decayAnimation = remember(density.density) { DecayAnimation(SplineBasedDecay(density)) }
    return remember(decayAnimation) { DefaultFlingBehavior(decayAnimation) }
}

fun createAppViewModel(context: Context, entryPoint: Class<*>): Any {
    // If the application context is not itself an Application, baseContext links are followed
    // until one is found; a non-wrapper in the chain, including null, throws.
    val contextOrWrapper = context.applicationContext
    val current = if (contextOrWrapper is Application) {
        contextOrWrapper
    } else {
        var context2: Context? = contextOrWrapper
        do {
            if (context2 !is ContextWrapper) {
                throw IllegalStateException("Could not find an Application in the given context: $contextOrWrapper")
            }
            context2 = context2.baseContext
        } while (context2 !is Application)
        context2 as Application
    }
    // The Application found is passed, with the entry point class, to A1_2.u.
    return A1_2.u(entryPoint, current)
}

/**
 * Provider choice: an explicit factory wins, then the owner's default factory if it implements
 * HasDefaultViewModelProviderFactory, then the owner alone, in which case the extras are not
 * passed. get returns the instance already held in the owner's store for that class, creating it
 * only when absent.
 */
fun <VM : ViewModel> createViewModelInstance(
    viewModelStoreOwner: ViewModelStoreOwner,
    kClass: KClass<VM>,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras
): VM {
    val provider = if (factory != null) {
        ViewModelProvider.create(viewModelStoreOwner.viewModelStore, factory, extras)
    } else if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        ViewModelProvider.create(
            viewModelStoreOwner.viewModelStore,
            viewModelStoreOwner.defaultViewModelProviderFactory,
            extras
        )
    } else {
        ViewModelProvider.create(viewModelStoreOwner)
    }
    return provider.get(kClass)
}

fun getResourceNameOrId(context: Context, resourceId: Int): String {
    // Ids up to 0xFFFFFF carry no package part and cannot name a resource
    if (resourceId <= 16777215) return resourceId.toString()
    return try {
        context.resources.getResourceName(resourceId)
    } catch (e: Resources.NotFoundException) {
        resourceId.toString()
    }
}

fun listeningDecorator(service: ExecutorService): ListeningExecutorService {
    // Checked first, so a service that is both listening and scheduled is returned unchanged.
    if (service is ListeningExecutorService) {
        return service
    }
    if (service is ScheduledExecutorService) {
        return ScheduledListeningDecorator(service)
    }
    return ListeningDecorator(service)
}

/**
 * NaN throws, values beyond the Int range clamp to its bounds, and the rest round half up, so 2.5
 * gives 3, -2.5 gives -2 and 3e9 gives Int.MAX_VALUE.
 */
fun roundToInt(value: Double): Int {
    if (value.isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    if (value > 2.147483647E09) {
        return Int.MAX_VALUE
    }
    if (value < -2.147483648E09) {
        return Int.MIN_VALUE
    }
    return Math.round(value).toInt()
}

fun roundToInt(value: Float): Int {
    if (value.isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    // Math.round on a float already saturates at the Int bounds, so only NaN needs a check.
    return Math.round(value)
}

fun roundToIntRect(rect: Rect): IntRect {
    // Each edge is rounded on its own, so the width can change: left 0.5 and right 1.4 both become
    // 1, giving zero width from 0.9.
    return IntRect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom))
}

fun roundToLong(value: Double): Long {
    if (value.isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    // Math.round on a double saturates at the Long bounds.
    return Math.round(value)
}

@Composable
fun scrollableWithOverscroll(
    modifier: Modifier,
    state: ScrollableState,
    orientation: Orientation,
    enabled: Boolean,
    flingBehavior: DefaultFlingBehavior,
    interactionSource: MutableInteractionSource?
): Modifier {
    val context = LocalContext.current
    val overscrollConfiguration = LocalOverscrollConfiguration.current
    // The edge effect is remembered per context and configuration; without a configuration a no-op
    // effect is used.
    val overscrollEffect: OverscrollEffect = if (overscrollConfiguration != null) {
        remember(context, overscrollConfiguration) { EdgeEffectOverscroll(context, overscrollConfiguration) }
    } else {
        NoOpOverscroll
    }
    // The clip for the scroll axis goes first, followed by the overscroll effect's modifier.
    val clipped = modifier
        .then(if (orientation == Orientation.Vertical) ScrollableClip.vertical else ScrollableClip.horizontal)
        .then(overscrollEffect.effectModifier)
    // Only horizontal scrolling in right-to-left layouts is not reversed
    val reverseDirection = !(LocalLayoutDirection.current == LayoutDirection.Rtl && orientation != Orientation.Vertical)
    // The same overscroll effect is passed here as the one whose modifier was applied, keeping the
    // two paired.
    return androidx.compose.foundation.gestures.a_2.b(
        clipped,
        state,
        orientation,
        overscrollEffect,
        enabled,
        reverseDirection,
        flingBehavior,
        interactionSource
    )
}

/**
 * Runs the block directly on the calling thread, with the coroutine as its continuation, and
 * returns its value at once unless it suspends or completion must wait for children.
 */
fun <T> startUndispatchedOrReturn(
    coroutine: ScopeCoroutine<T>,
    receiver: ScopeCoroutine<T>,
    block: (ScopeCoroutine<T>, Continuation<T>) -> Any?
): Any? {
    val result = try {
        block(receiver, coroutine)
    } catch (e: Throwable) {
        // A thrown exception is wrapped so it goes through the same completion path, and children
        // are still awaited before it is rethrown.
        CompletedExceptionally(false, e)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = coroutine.makeCompletingOnce(result)
    // Still waiting for children to complete
    if (state === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }
    if (state is CompletedExceptionally) {
        // The failure is rethrown directly to the caller rather than delivered through the
        // continuation.
        throw state.cause
    }
    // A normal result is unwrapped from its completion state before it is returned.
    return unboxState(state)
}
