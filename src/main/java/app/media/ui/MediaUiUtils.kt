/*
 * Provides the player screen's Compose UI and a set of general helpers. AudioSourceBanner picks a
 * timeline, live or free banner from the AudioSourceType that getAudioSourceType reads from a
 * MediaItem. The live and free banners inflate XML layouts and show them through
 * ComposeLayoutHost. SleepTimerOverlay reads the view model's sleep state and either shows the
 * running time or two pickers. The pickers write into hours and minutes state that the start
 * action later reads. buildAdParams gathers TV launcher and content-provider values into AdParams.
 * The rest covers HTTP header merging, overflow-aware long arithmetic, ASCII case folding, stream
 * copying, view tags and consent SDK access through SdkHolder.
 */
package app.media.ui

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.viewbinding.ViewBindings
import com.google.android.gms.internal.play_billing.N0_2
import com.google.android.gms.internal.play_billing.y1_2
import com.google.android.gms.internal.play_billing.z1_2
import com.usercentrics.sdk.errors.NotInitializedException
import com.usercentrics.sdk.errors.NotReadyException
import com.usercentrics.sdk.ui.components.UCTextView
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.math.RoundingMode
import java.util.Collections
import kotlin.reflect.KProperty0
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import app.analytics.AnalyticsTracker
import app.analytics.TrackScreen
import app.billing.PaymentOption
import app.builder.ParamsBuilder
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState as PrefetchState
import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import app.consent.sdk.ReadyCallback
import app.consent.sdk.ConsentSdk
import app.consent.sdk.SdkHolder
import app.consent.sdk.SdkResult
import okhttp3.Headers
import androidx.compose.foundation.lazy.LazyListLayoutInfo as ListLayoutInfo
import app.log.AppLogger
import app.math.NumberChecks
import app.media.source.AudioSourceType
import app.overlay.TitleSemantics
import app.player.actions.PaymentClickHandler
import app.player.actions.BannerButtonContent
import app.player.ControlsViewFactory as BannerViewFactory
import app.player.SeekHandler as TimelineClickHandler
import app.player.TimelineUIState as TimelineUiState
import app.player.ViewCallback as TimelineViewFactory
import app.player.TimelineViewUpdater
import app.player.actions.PaymentClickAction
import app.player.actions.TimelineSemantics
import app.session.SessionOwner
import app.session.ViewTreeLookup
import app.sleeptimer.DurationPickerFactory as SleepTimePickerFactory
import app.sleeptimer.PickerUnit
import app.sleeptimer.SleepTimeState
import app.time.TimeFormat
import app.sleeptimer.SleepTimerAction
import app.sleeptimer.SleepTimerViewModel
import app.sleeptimer.card.SleepTimeCardContent
import app.sleeptimer.picker.SleepTimeChangeHandler
import app.tvads.AdKeys
import app.tvads.AdParamEntries
import app.tvads.AdParams
import app.tvads.AdsContentUris
import com.google.common.base.Splitter
import app.ui.compat.Api28Impl
import app.ui.overlay.OverlayHeader
import app.ui.overlay.OverlayPrimaryButton
import app.ui.overlay.OverlaySecondaryButton
import theme.LocalAppTypography

abstract class MediaUiUtils {

    abstract fun onItemMoved(node: y1_2, next: y1_2)

    abstract fun onThreadBound(node: y1_2, thread: Thread)

    /**
     * The three Boolean callbacks each take a z1_2 with an expected and an update value and differ
     * only in the value type: N0_2, Any? or y1_2.
     */
    abstract fun onPairResult(future: z1_2, expect: N0_2, update: N0_2): Boolean

    abstract fun onObjectResult(future: z1_2, expect: Any?, update: Any?): Boolean

    abstract fun onResult(future: z1_2, expect: y1_2, update: y1_2): Boolean

    companion object {
        /**
         * Lays out items lazily with a provider read through a KProperty0. Wrapping the property
         * in rememberUpdatedState means the provider lambda reads whichever property was passed on
         * the latest recomposition. The property's value must be a LazyLayoutItemProvider, or the
         * cast throws ClassCastException. measurePolicy receives the measure scope as its first
         * argument and the constraints as its second, and must return a MeasureResult.
         */
        @OptIn(ExperimentalFoundationApi::class)
        @Composable
        @JvmStatic
        fun LauncherBanner(
            itemProvider: KProperty0<Any?>,
            modifier: Modifier,
            prefetchState: PrefetchState?,
            measurePolicy: (Any?, Any?) -> Any?
        ) {
            val itemProviderState = rememberUpdatedState(itemProvider)
            LazyLayout(
                { itemProviderState.value.get() as LazyLayoutItemProvider },
                modifier,
                prefetchState,
                LazyLayoutMeasurePolicy { constraints -> measurePolicy(this, constraints) as MeasureResult }
            )
        }

        /**
         * Shows a running sleep time inside an elevated card. Both the row and the card add 10dp
         * padding, so the content sits 20dp from the row's edge. RoundedCornerShape with an Int
         * takes percent, so the corners are 6 percent of the card's smaller side.
         */
        @Composable
        @JvmStatic
        fun SleepTimeRow(sleepTime: SleepTimeState) {
            Row(modifier = Modifier.padding(10.dp)) {
                Card(
                    modifier = Modifier.padding(10.dp),
                    shape = RoundedCornerShape(6),
                    colors = CardDefaults.cardColors(containerColor = colorResource(2131100480)),
                    elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
                ) {
                    SleepTimeCardContent(sleepTime)
                }
            }
        }

        /**
         * Renders the sleep timer overlay and records a screen view on each composition. While the
         * view model's sleepTimeState reports isRunning, it shows the remaining time and a cancel
         * button bound to onSleepTimeCancel. Otherwise it shows the hour and minute pickers and a
         * start button. The pickers write through a SleepTimeChangeHandler into the hours and
         * minutes state. SleepTimerAction reads that same state, so both must receive the same
         * remembered state objects for the chosen time to reach the start action.
         */
        @Composable
        @JvmStatic
        fun SleepTimerOverlay(
            analytics: AnalyticsTracker?,
            onCloseClick: () -> Unit,
            viewModel: SleepTimerViewModel = viewModel()
        ) {
            // The name of the method enclosing this anchor is reported with the screen view
            val anchor = remember { object {} }
            // Reflection returns no enclosing method when the anchor class was declared outside a
            // method body; the empty string then stands as the caller name.
            val callerName = anchor.javaClass.enclosingMethod?.name ?: ""
            TrackScreen(analytics, "sleep_timer_overlay", callerName)
            val context = LocalContext.current
            // collectAsState without an initial value subscribes to the StateFlow, so each new
            // emission recomposes the overlay and can flip between the running and picker
            // branches.
            val sleepTime = viewModel.sleepTimeState.collectAsState()
            // Hours start at 0 and minutes at the first entry of TimeFormat.minuteValues; first()
            // throws NoSuchElementException if that list is empty. Both are remembered, so picker
            // changes survive recomposition.
            val hours = remember { mutableStateOf(0) }
            val minutes = remember { mutableStateOf(TimeFormat.minuteValues.first().toInt()) }
            val title = stringResource(2132083402)
            val titleSemantics = remember(title) { TitleSemantics(title, 3) }
            Column(modifier = Modifier.semantics(mergeDescendants = false, properties = titleSemantics)) {
                OverlayHeader(title, onCloseClick)
                if (sleepTime.value.isRunning) {
                    SleepTimeRow(sleepTime.value)
                    OverlaySecondaryButton(stringResource(2132083401), viewModel::onSleepTimeCancel)
                } else {
                    // Remembered without keys; this is safe only because hours and minutes are
                    // themselves remembered, so the handler keeps pointing at the live state
                    // objects.
                    val changeHandler = remember { SleepTimeChangeHandler(hours, minutes) }
                    SleepTimeDialog(changeHandler)
                    val startText = stringResource(2132083400)
                    // Rebuilt whenever the view model, context or close callback changes, so
                    // starting the timer never closes through an outdated callback; hours and
                    // minutes are read from state when the action runs.
                    val startAction = remember(viewModel, context, onCloseClick) {
                        SleepTimerAction(viewModel, context, onCloseClick, hours, minutes, 0)
                    }
                    OverlayPrimaryButton(startText, startAction)
                }
            }
        }

        /**
         * Shows two centred labels above two native pickers, each 100dp wide. Both picker
         * factories are remembered without keys and pass the index 0 or 1 to tell the pickers
         * apart. As a result, the callback captured on first composition stays in use even if a
         * different callback is passed later.
         */
        @Composable
        @JvmStatic
        fun SleepTimeDialog(callback: (PickerUnit, Int) -> Unit) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = stringResource(2132083397),
                    style = LocalAppTypography.current.body
                )
                Text(
                    text = stringResource(2132083398),
                    style = LocalAppTypography.current.body
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                val firstPickerFactory = remember { SleepTimePickerFactory(callback, 0) }
                AndroidView(factory = firstPickerFactory, modifier = Modifier.width(100.dp))
                val secondPickerFactory = remember { SleepTimePickerFactory(callback, 1) }
                AndroidView(factory = secondPickerFactory, modifier = Modifier.width(100.dp))
            }
        }

        /**
         * Marked NonRestartableComposable, so it has no restart scope of its own and recomposes
         * only with its caller; it draws nothing but whatever the modifier adds.
         */
        @Composable
        @NonRestartableComposable
        @JvmStatic
        fun EmptyContainer(modifier: Modifier) {
            Box(
                modifier = modifier
            )
        }

        /**
         * Chooses the banner by source type. Track and Album go to TimelineBanner, with isFree
         * taken from the type. Live goes to LiveBanner. Free goes to FreeBanner, with a
         * PaymentClickAction remembered on the payment handler and option so its identity is
         * stable across recompositions. The timeline state and seek handler matter only for Track
         * and Album; the payment arguments matter only for Free.
         */
        @Composable
        @JvmStatic
        fun AudioSourceBanner(
            modifier: Modifier,
            audioSourceType: AudioSourceType,
            clickHandler: TimelineClickHandler,
            paymentOption: PaymentOption?,
            paymentClickHandler: PaymentClickHandler,
            timelineUIState: TimelineUiState,
            updateListener: Boolean,
            onFreeBannerClick: () -> Unit,
            onLiveBannerClick: () -> Unit
        ) {
            when (audioSourceType) {
                AudioSourceType.Track, AudioSourceType.Album ->
                    TimelineBanner(modifier, timelineUIState, clickHandler, audioSourceType.isFree)
                AudioSourceType.Live -> LiveBanner(modifier, updateListener, onLiveBannerClick)
                AudioSourceType.Free -> {
                    val onFreeClick = remember(paymentClickHandler, paymentOption) {
                        PaymentClickAction(1, paymentClickHandler, paymentOption)
                    }
                    FreeBanner(modifier, updateListener, onFreeBannerClick, onFreeClick)
                }
            }
        }

        /**
         * Inflates the free-tier layout without a parent and requires one child label, throwing
         * NullPointerException with that ID's resource name if it is absent. The root must be a
         * ConstraintLayout, or the cast throws ClassCastException. The hosted layout invokes
         * onFreeClick when tapped. The full-width banner button appears only when enqueue is true.
         */
        @Composable
        @JvmStatic
        fun FreeBanner(
            modifier: Modifier,
            enqueue: Boolean,
            onBannerClick: () -> Unit,
            onFreeClick: () -> Unit
        ) {
            val inflate = LayoutInflater.from(LocalContext.current)
                .inflate(2131624180, null, false)
            val labelView = ViewBindings.findChildViewById<TextView>(inflate, 2131427512)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + inflate.resources.getResourceName(2131427512)
                )
            val layoutView = (inflate as ConstraintLayout)

            // The label setup in Api28Impl runs only from API 28; on older devices the label keeps
            // its inflated attributes.
            if (Build.VERSION.SDK_INT >= 28) {
                Api28Impl.setup(labelView)
            }

            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                ComposeLayoutHost(
                    modifier = modifier.clickable { onFreeClick() },
                    layoutView = layoutView,
                    isLive = false
                )
                if (enqueue) {
                    BannerButton(modifier.fillMaxWidth(1.0f), onBannerClick)
                }
            }
        }

        /**
         * Hosts an inflated ConstraintLayout at full width. The view factory is remembered on
         * isLive and the layout itself, so passing a newly inflated layout yields a new factory.
         * The view it produces must be a ConstraintLayout.
         */
        @Composable
        @JvmStatic
        fun ComposeLayoutHost(modifier: Modifier, layoutView: ConstraintLayout, isLive: Boolean) {
            val factory = remember(isLive, layoutView) { BannerViewFactory(isLive, layoutView) }
            AndroidView(
                factory = { factory(it) as ConstraintLayout },
                modifier = modifier.fillMaxWidth(1.0f)
            )
        }

        /**
         * Inflates the live layout and requires two children, checked in order. missingId always
         * holds the ID being checked, so the thrown message names the first one that is absent.
         * For example, if the first child exists but the label does not, missingId has already
         * moved to the label's ID. The early return is the only path that skips the throw, so the
         * exception is reached exactly when a required view is missing.
         */
        @Composable
        @JvmStatic
        fun LiveBanner(
            modifier: Modifier,
            enqueue: Boolean,
            onBannerClick: () -> Unit
        ) {
            val inflate = LayoutInflater.from(LocalContext.current)
                .inflate(2131624182, null, false)
            var missingId = 2131427805
            if (ViewBindings.findChildViewById<View>(inflate, 2131427805) != null) {
                missingId = 2131428231
                val labelView = ViewBindings.findChildViewById<TextView>(inflate, 2131428231)
                if (labelView != null) {
                    val layoutView = (inflate as ConstraintLayout)

                    if (Build.VERSION.SDK_INT >= 28) {
                        Api28Impl.setup(labelView)
                    }

                    Column(
                        modifier = modifier,
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        ComposeLayoutHost(
                            modifier = modifier,
                            layoutView = layoutView,
                            isLive = true
                        )
                        if (enqueue) {
                            BannerButton(modifier.fillMaxWidth(1.0f), onBannerClick)
                        }
                    }

                    return
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(missingId)
            )
        }

        /**
         * Shows playback progress as a native view. The progress and maximum become whole seconds,
         * go through formatDuration, and are placed into a format string resource to form the
         * text. The updater is remembered on every value it uses, so the update block runs again
         * with new text whenever progress changes. The view factory depends only on the seek
         * handler. The semantics object is created once.
         */
        @Composable
        @JvmStatic
        fun TimelineBanner(
            modifier: Modifier,
            timelineUIState: TimelineUiState,
            timelineClickHandler: TimelineClickHandler,
            isFree: Boolean
        ) {
            val context = LocalContext.current
            val progress = timelineUIState.progress.toLong()
            val maxValue = timelineUIState.timelineMaxValue.toLong()
            val string = context.getString(
                2132082718,
                formatDuration(context, progress),
                formatDuration(context, maxValue)
            )
            val semanticsBlock = remember { TimelineSemantics(8) }
            val factory = remember(timelineClickHandler) { TimelineViewFactory(timelineClickHandler, 0) }
            val updater = remember(isFree, timelineUIState, string, context, progress, maxValue) {
                TimelineViewUpdater(isFree, string, timelineUIState, context, progress, maxValue)
            }

            AndroidView(
                factory = { factory(it) as ConstraintLayout },
                modifier = modifier.fillMaxWidth(1.0f).semantics(mergeDescendants = false, properties = semanticsBlock),
                update = { updater(it) }
            )
        }

        /**
         * A button with corners at 9 percent of its smaller side and a container colour from
         * resources; its content comes from BannerButtonContent.
         */
        @Composable
        @JvmStatic
        fun BannerButton(
            modifier: Modifier,
            onBannerClick: () -> Unit
        ) {
            Button(
                onClick = onBannerClick,
                modifier = modifier,
                shape = RoundedCornerShape(9),
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(2131099704))
            ) {
                BannerButtonContent()
            }
        }

        /**
         * Combines the stored headers of a cached response with those of a revalidation response.
         * The cached pass drops Warning values beginning with "1". It keeps the three content
         * headers, every hop-by-hop header, and any end-to-end header the network response lacks.
         * The network pass then adds its end-to-end headers except the content ones. For example,
         * cached Content-Type: text/html and ETag: a, with network ETag: b and Connection: close,
         * yields Content-Type: text/html and ETag: b.
         */
        @JvmStatic
        fun mergeHeaders(cachedHeaders: Headers, networkHeaders: Headers): Headers {
            val result = Headers.Builder()
            val size = cachedHeaders.size
            for (index in 0 until size) {
                val name = cachedHeaders.name(index)
                val value = cachedHeaders.value(index)

                // Dropping these Warning entries keeps warnings that describe the stale copy from
                // surviving into the merged result.
                if ("Warning".equals(name, ignoreCase = true) && value.startsWith("1")) {
                    continue
                }
                // The network copy of a header replaces the cached one only when the name is
                // end-to-end and not a content header, which this condition rejects and the second
                // loop adds.
                if ("Content-Length".equals(name, ignoreCase = true)
                    || "Content-Encoding".equals(name, ignoreCase = true)
                    || "Content-Type".equals(name, ignoreCase = true)
                    || !isEndToEndHeader(name)
                    || networkHeaders.get(name) == null
                ) {
                    result.add(name, value)
                }
            }

            val size2 = networkHeaders.size
            var index = 0
            while (index < size2) {
                val name = networkHeaders.name(index)
                // Content headers from the network never enter the result, so the cached body
                // keeps its own length, encoding and type.
                if (!"Content-Length".equals(name, ignoreCase = true)
                    && !"Content-Encoding".equals(name, ignoreCase = true)
                    && !"Content-Type".equals(name, ignoreCase = true)
                    && isEndToEndHeader(name)
                ) {
                    result.add(name, networkHeaders.value(index))
                }
                index++
            }
            return result.build()
        }

        /**
         * Returns false for the eight hop-by-hop header names, compared case-insensitively, and
         * true for any other name, including an empty one.
         */
        @JvmStatic
        fun isEndToEndHeader(str: String): Boolean =
            !"Connection".equals(str, ignoreCase = true) &&
                !"Keep-Alive".equals(str, ignoreCase = true) &&
                !"Proxy-Authenticate".equals(str, ignoreCase = true) &&
                !"Proxy-Authorization".equals(str, ignoreCase = true) &&
                !"TE".equals(str, ignoreCase = true) &&
                !"Trailers".equals(str, ignoreCase = true) &&
                !"Transfer-Encoding".equals(str, ignoreCase = true) &&
                !"Upgrade".equals(str, ignoreCase = true)

        /**
         * Returns the factor that maps the source size onto the destination. Mode 1 takes the
         * larger axis ratio, so the source covers the destination and may overflow it. Mode 2
         * takes the smaller ratio, so it fits inside. For 200x100 into 100x100, the ratios are 0.5
         * and 1.0, so mode 1 gives 1.0 and mode 2 gives 0.5. A zero source side yields Infinity or
         * NaN through double division. Any other mode throws.
         */
        @JvmStatic
        fun computeScale(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Int): Double {
            val d = dstWidth.toDouble() / srcWidth
            val d2 = dstHeight.toDouble() / srcHeight
            return when (scale) {
                1 -> maxOf(d, d2)
                2 -> minOf(d, d2)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * With empty metadata, the type comes from the request extras under "key:type", and a
         * missing or blank value means Live. With any other metadata, the metadata path decides,
         * and that path throws when no type is given.
         */
        @JvmStatic
        fun getAudioSourceType(mediaItem: MediaItem): AudioSourceType {
            val mediaMetadata = mediaItem.mediaMetadata
            if (mediaMetadata == MediaMetadata.EMPTY) {
                val extras = mediaItem.requestMetadata.extras
                var type: String? = ""
                if (extras != null) {
                    val string = extras.getString("key:type", "")
                    if (string != null) {
                        type = string
                    }
                }
                // type is never null here, since it starts as "" and is replaced only by non-null
                // strings.
                if (type!!.isBlank()) {
                    type = null
                }
                if (type != null) {
                    return parseAudioSourceType(type)
                }
                return AudioSourceType.Live
            }
            return getAudioSourceTypeFromMetadata(mediaMetadata)
        }

        /**
         * Matches exact, case-sensitive strings. Anything else, such as "TYPE:TRACK", is logged
         * and treated as Live.
         */
        @JvmStatic
        fun parseAudioSourceType(str: String): AudioSourceType {
            return when (str) {
                "type:track" -> AudioSourceType.Track
                "type:free" -> AudioSourceType.Free
                "type:live" -> AudioSourceType.Live
                "type:album" -> AudioSourceType.Album
                else -> {
                    AppLogger.default.log("Invalid type String -> $str, use default")
                    AudioSourceType.Live
                }
            }
        }

        @JvmStatic
        fun getAudioSourceTypeFromMetadata(mediaMetadata: MediaMetadata): AudioSourceType {
            val extras = mediaMetadata.extras
            var type = ""
            if (extras != null) {
                val string = extras.getString("key:type", "")
                if (string != null) {
                    type = string
                }
            }

            // Reached with EMPTY only when called directly, since getAudioSourceType sends EMPTY
            // metadata down its own path.
            if (mediaMetadata == MediaMetadata.EMPTY && type.isBlank()) {
                return AudioSourceType.Live
            }

            if (type.isBlank()) {
                throw Exception("No AudioSourceType passed, check code")
            }

            return parseAudioSourceType(type)
        }

        /**
         * Spells out a duration from plural resources, joined by spaces. Negative input gives an
         * empty string. Hours are the full count, while minutes and seconds wrap at 60. A part
         * appears only when it is non-zero, except that seconds are always shown when nothing else
         * was added. So 3725 gives the hour, minute and second parts (1, 2 and 5). 3600 gives only
         * the hour part. 0 gives the seconds part with a count of 0.
         */
        @JvmStatic
        fun formatDuration(context: Context, seconds: Long): String {
            if (seconds < 0L) return ""
            val hours = seconds.toDuration(DurationUnit.SECONDS).toLong(DurationUnit.HOURS)
            val minutes = seconds.toDuration(DurationUnit.SECONDS).toLong(DurationUnit.MINUTES) % 60
            val secs = seconds.toDuration(DurationUnit.SECONDS).toLong(DurationUnit.SECONDS) % 60
            val result = ArrayList<String>()

            if (hours > 0L) {
                result.add(context.resources.getQuantityString(2131951616, hours.toInt(), hours))
            }
            if (minutes > 0L) {
                result.add(context.resources.getQuantityString(2131951617, minutes.toInt(), minutes))
            }
            if (secs >= 0L && result.isEmpty()) {
                result.add(context.resources.getQuantityString(2131951618, secs.toInt(), secs))
            } else if (secs > 0L) {
                result.add(context.resources.getQuantityString(2131951618, secs.toInt(), secs))
            }

            return result.joinToString(" ")
        }

        /** The spoken form of a time in seconds, for content descriptions (TimelineViewUpdater). */
        @JvmStatic
        fun describeDuration(context: Context, seconds: Long): String = formatDuration(context, seconds)

        /** The initialised consent SDK (ViewCallback); throws as getResultOrThrow does. */
        @JvmStatic
        fun consentSdk(): ConsentSdk = getResultOrThrow()

        /**
         * Builds the ad request parameters. It adds the first segment of Build.FINGERPRINT, the
         * launcher type, the operator-tier flag, the SDK version and the installed launcher
         * packages' version codes. It then queries a launcher-specific content provider and merges
         * the provider's key-value rows last. Type 4, a device without leanback, still records
         * "unknown" first, but then ends in the IllegalStateException at the provider step.
         */
        @JvmStatic
        fun buildAdParams(context: Context): AdParams {
            val params = ParamsBuilder(9, 0.toByte())

            val fingerprint = Build.FINGERPRINT
            var fingerprintPrefix = ""
            if (!TextUtils.isEmpty(fingerprint)) {
                // The prefix is kept only when the fingerprint splits into exactly three
                // colon-separated parts; for a value like a/b/c:11/x:user/keys, the prefix is
                // a/b/c, then ASCII-lowercased.
                val iterator = Splitter.on(':').split(fingerprint).iterator()
                val parts = ArrayList<String>()
                while (iterator.hasNext()) {
                    parts.add(iterator.next() as String)
                }
                val list = Collections.unmodifiableList(parts)
                if (list.size == 3) {
                    fingerprintPrefix = list[0]
                }
            }
            fingerprintPrefix = toLowerAscii(fingerprintPrefix)
            if (fingerprintPrefix.isNotEmpty()) {
                params.put(AdKeys.BUILD_FINGERPRINT_PREFIX.key, fingerprintPrefix)
            }

            // Launcher types: 1 watson, 2 launcher_x, 3 custom, 4 unknown
            val launcherType: Int = getLauncherType(context)
            params.put(AdKeys.LAUNCHER_TYPE.key, when (launcherType) {
                1 -> "watson"
                2 -> "launcher_x"
                3 -> "custom"
                4 -> "unknown"
                else -> throw NullPointerException()
            })
            if (context.packageManager.hasSystemFeature("com.google.android.tv.operator_tier")) {
                params.put(AdKeys.OPERATOR_TIER.key, "1")
            }

            params.put(AdKeys.SDK_VERSION.key, "1.0.0-alpha02")

            // Each launcher type reports the packages it relies on: type 1 reports two packages,
            // and types 2 and 3 report one each. putVersionCode adds nothing for a package that is
            // not installed.
            when (launcherType) {
                1 -> {
                    putVersionCode(params, context, "com.google.android.tvlauncher", AdKeys.TVLAUNCHER_VERSION_CODE.key)
                    putVersionCode(
                        params,
                        context,
                        "com.google.android.tvrecommendations",
                        AdKeys.TVRECOMMENDATIONS_VERSION_CODE.key
                    )
                }
                2 -> putVersionCode(
                    params,
                    context,
                    "com.google.android.apps.tv.launcherx",
                    AdKeys.LAUNCHERX_VERSION_CODE.key
                )
                3 -> putVersionCode(
                    params,
                    context,
                    "com.google.android.tvrecommendations",
                    AdKeys.TVRECOMMENDATIONS_VERSION_CODE.key
                )
            }

            val providerParams = ParamsBuilder(9, 0.toByte())
            var uri = Uri.EMPTY
            // The launcher type is read again here, so the provider URI follows the same feature
            // checks as above.
            when (getLauncherType(context)) {
                1 -> uri = AdsContentUris.defaultUri
                2 -> uri = AdsContentUris.launcherXUri
                3 -> uri = AdsContentUris.defaultUri
                4 -> throw IllegalStateException(
                    "Android TV ads library should be called from an Android TV app"
                )
            }
            val packageManager = context.packageManager
            val authority = uri.authority!!
            val providerResult: AdParams
            // When no provider answers for the URI's authority, the provider step adds nothing.
            // Otherwise, each cursor row supplies its key from column 0 and its value from column
            // 1. A null cursor or a null cell throws NullPointerException through !!, and use
            // closes the cursor on every path.
            if (packageManager.resolveContentProvider(authority, 0) == null) {
                providerResult = providerParams.build()
            } else {
                val cursor = context.contentResolver.query(uri, null, null, null, null)!!
                cursor.use {
                    while (it.moveToNext()) {
                        val key = it.getString(0)!!
                        val value = it.getString(1)!!
                        providerParams.put(key, value)
                    }
                }
                providerResult = providerParams.build()
            }

            val entries = providerResult.entrySet() as AdParamEntries
            // Capacity is reserved for both sets before the provider entries are put after the
            // locally computed ones.
            params.ensureCapacity(entries.count + params.size)
            for (entry in entries as Iterable<Map.Entry<Any?, Any?>>) {
                params.put(entry.key, entry.value)
            }

            return params.build()
        }

        /**
         * Decides the consent SDK state in a fixed order. A recorded failure wins first. Next, a
         * missing SDK gives NotInitializedException. A present SDK with a successful result is
         * returned. An SDK with no result yet gives NotReadyException. Every failure is thrown
         * rather than returned, so callers receive either the SDK or an exception.
         */
        @JvmStatic
        fun getResultOrThrow(): ConsentSdk {
            val sdk = SdkHolder.sdk
            val initResult = SdkHolder.readyState.result as Result<*>?
            val failure: Throwable? = initResult?.exceptionOrNull()
            val state: SdkResult = if (failure != null) {
                SdkResult.Failure(failure)
            } else if (sdk == null) {
                SdkResult.Failure(NotInitializedException())
            } else if (initResult != null && !initResult.isFailure) {
                SdkResult.Success(sdk)
            } else {
                SdkResult.Failure(NotReadyException())
            }
            return when (state) {
                is SdkResult.Failure -> throw state.exception
                is SdkResult.Success -> state.value
            }
        }

        /**
         * Builds a ViewModel through the class's no-argument constructor. A missing constructor,
         * an abstract class or an inaccessible constructor become RuntimeException. An exception
         * thrown inside the constructor arrives as InvocationTargetException, which is not caught
         * here, and a class that is not a ViewModel fails the cast.
         */
        @JvmStatic
        fun createViewModel(modelClass: Class<*>): ViewModel = try {
            modelClass.getDeclaredConstructor().newInstance() as ViewModel
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }

        /**
         * Puts the package's version code under the key as a decimal string. From API 28 it uses
         * the long version code; earlier releases only expose the deprecated int.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun putVersionCode(params: ParamsBuilder, context: Context, packageName: String, key: String) {
            try {
                val packageInfo: PackageInfo? = context.packageManager.getPackageInfo(packageName, 0)
                if (packageInfo != null) {
                    val versionCode = if (Build.VERSION.SDK_INT >= 28) {
                        packageInfo.longVersionCode
                    } else {
                        packageInfo.versionCode.toLong()
                    }
                    params.put(key, versionCode.toString())
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // Package not installed: no version code is added
            }
        }

        /**
         * Checks features in priority order, so a device declaring both the custom-launcher and
         * AMATI features reports 3. Without either feature, the result is 4 when leanback is
         * missing and 1 when it is present.
         */
        @JvmStatic
        fun getLauncherType(context: Context): Int {
            return if (context.packageManager.hasSystemFeature("com.google.android.tv.custom_launcher")) {
                3
            } else if (context.packageManager.hasSystemFeature("com.google.android.feature.AMATI_EXPERIENCE")) {
                2
            } else if (!context.packageManager.hasSystemFeature("android.software.leanback")) {
                4
            } else {
                1
            }
        }

        // Main-axis extent taken from the packed viewport size
        @JvmStatic
        fun getPackedSize(layoutInfo: ListLayoutInfo, orientation: Orientation): Int {
            // Vertical lists use the viewport height, other orientations the width; the Long
            // round-trip leaves the value unchanged.
            return (if (orientation == Orientation.Vertical) {
                layoutInfo.viewportSize.height.toLong()
            } else {
                layoutInfo.viewportSize.width.toLong()
            }).toInt()
        }

        /**
         * Compares the whole strings rather than a region. They match when they have equal length
         * and each pair of characters is either identical or the same ASCII letter in different
         * case; non-ASCII characters must match exactly.
         */
        @JvmStatic
        fun regionMatchesIgnoreCase(str: String, str2: String): Boolean {
            val length = str.length
            if (str == str2) {
                return true
            }
            if (length != str2.length) {
                return false
            }
            for (index in 0 until length) {
                val first = str[index]
                val second = str2[index]
                if (first != second) {
                    // ASCII letters that differ only in the case bit are equal
                    val letterOffset = ((first.code or 0x20) - 'a'.code).toChar()
                    if (letterOffset >= '\u001a' || letterOffset != ((second.code or 0x20) - 'a'.code).toChar()) {
                        return false
                    }
                }
            }
            return true
        }

        /**
         * Computes the greatest common divisor with the binary method, after passing both
         * arguments to NumberChecks.checkNonNegative. A zero argument returns the other one. The
         * common power of two is set aside and restored at the end. Trace for 12 and 18: x=3 and
         * y=9 with two-counts 2 and 1. One step gives y=3 and x=6>>1=3, and the result is 3 shl 1
         * = 6.
         */
        @JvmStatic
        fun gcd(a: Long, b: Long): Long {
            NumberChecks.checkNonNegative("a", a)
            NumberChecks.checkNonNegative("b", b)
            if (a == 0L) {
                return b
            }
            if (b == 0L) {
                return a
            }
            val aTwos = java.lang.Long.numberOfTrailingZeros(a)
            var x = a shr aTwos
            val bTwos = java.lang.Long.numberOfTrailingZeros(b)
            var y = b shr bTwos
            while (x != y) {
                val delta = x - y
                // delta shr 63 is all ones when delta is negative. So minDelta is delta when x<y
                // and 0 otherwise, absDelta is |x-y|, and y becomes min(x,y) without a branch. x
                // stays odd because its trailing zeros are stripped.
                val minDelta = (delta shr 63) and delta
                val absDelta = delta - minDelta - minDelta
                y += minDelta
                x = absDelta shr java.lang.Long.numberOfTrailingZeros(absDelta)
            }
            return x shl Math.min(aTwos, bTwos)
        }

        /**
         * Returns the last value reached by stepping from start toward end without passing it. For
         * 0 to 10 by 3, the end and start residues are 1 and 0, so the result is 10-1=9. For 10
         * down to 0 by -3, the result is 1. An empty direction, such as start>=end with a positive
         * step, returns end. A zero step throws.
         */
        @JvmStatic
        fun lastInProgression(start: Int, end: Int, step: Int): Int {
            if (step > 0) {
                if (start < end) {
                    val endMod = end.mod(step)
                    val startMod = start.mod(step)
                    return end - (endMod - startMod).mod(step)
                }
            } else {
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                if (start > end) {
                    val negativeStep = -step
                    val startMod = start.mod(negativeStep)
                    val endMod = end.mod(negativeStep)
                    return (startMod - endMod).mod(negativeStep) + end
                }
            }
            return end
        }

        /**
         * Divides longs with the given rounding. Division truncates toward zero, and an exact
         * quotient is returned at once. Otherwise the mode decides whether to move the quotient
         * one unit away from zero. For example, 7/2 under HALF_EVEN gives q=3 and r=1, a tie with
         * an odd quotient, so 4. -7/2 under FLOOR gives q=-3 with a negative sign, so -4. A zero
         * divisor throws ArithmeticException from the division.
         */
        @JvmStatic
        fun divideRounded(dividend: Long, divisor: Long, roundingMode: RoundingMode): Long {
            val quotient = dividend / divisor
            val remainder = dividend - (divisor * quotient)
            if (remainder == 0L) return quotient
            // 1 or -1, the sign of the exact quotient
            val signum = ((dividend xor divisor) shr 63).toInt() or 1
            val increment = when (roundingMode) {
                RoundingMode.UNNECESSARY -> {
                    if (remainder != 0L) {
                        throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                    }
                    false
                }
                RoundingMode.DOWN -> false
                RoundingMode.FLOOR -> signum < 0
                RoundingMode.UP -> true
                RoundingMode.CEILING -> signum > 0
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val absRemainder = Math.abs(remainder)
                    // Comparing |r| with |divisor|-|r| tests whether the remainder is above, at or
                    // below half without doubling it, so no intermediate value can overflow.
                    val halfComparison = absRemainder - (Math.abs(divisor) - absRemainder)
                    if (halfComparison == 0L) {
                        roundingMode == RoundingMode.HALF_UP ||
                            (roundingMode == RoundingMode.HALF_EVEN && (quotient and 1L) != 0L)
                    } else {
                        halfComparison > 0L
                    }
                }
                else -> throw AssertionError()
            }
            return if (increment) quotient + signum else quotient
        }

        /**
         * Multiplies, clamping to Long.MAX_VALUE or Long.MIN_VALUE on overflow. The leading-zero
         * sum estimates the bits the two operands need. Above 65 the product surely fits, and
         * below 64 it surely overflows. For a=b=2^32 the sum is 31+0+31+0=62, so the result is
         * MAX_VALUE. For 3 and 5 the sum is 124, so the result is 15.
         */
        @JvmStatic
        fun saturatedMultiply(a: Long, b: Long): Long {
            val leadingZeros = java.lang.Long.numberOfLeadingZeros(a) + java.lang.Long.numberOfLeadingZeros(a.inv()) +
                java.lang.Long.numberOfLeadingZeros(b) + java.lang.Long.numberOfLeadingZeros(b.inv())
            if (leadingZeros > 65) {
                return a * b
            }
            // Long.MAX_VALUE or Long.MIN_VALUE, by the sign of the result
            val saturated = ((a xor b) ushr 63) + Long.MAX_VALUE
            // Within the uncertain band, the product is kept only if dividing it back by a returns
            // b. A negative a times Long.MIN_VALUE always overflows, so that case saturates
            // directly.
            if (!((a < 0) and (b == Long.MIN_VALUE) or (leadingZeros < 64))) {
                val product = a * b
                if (a == 0L || product / a == b) {
                    return product
                }
            }
            return saturated
        }

        /**
         * Wraps views into horizontal rows stacked in a vertical container, breaking against the
         * full display width. UCTextView widths are measured from their text at their own text
         * size. Other views use measuredWidth, which is 0 before measurement. Each item counts its
         * width plus twice the spacing. For example, with a width of 1080, spacing 10 and items of
         * 500, 500 and 200, the items count as 520, 520 and 220, so the third starts a new row.
         * Views must have no parent yet, or addView throws.
         */
        @JvmStatic
        fun buildWrappedRows(context: Context, views: ArrayList<View>, spacing: Int): LinearLayout {
            val textPaint = Paint()
            val widthPixels = Resources.getSystem().displayMetrics.widthPixels
            val horizontalSpace = spacing * 2
            val container = LinearLayout(context)
            container.orientation = LinearLayout.VERTICAL
            var row = LinearLayout(context)
            row.orientation = LinearLayout.HORIZONTAL
            row.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            var rowWidth = 0.0f
            for (view in views) {
                val measuredWidth: Float
                if (view is UCTextView) {
                    textPaint.textSize = view.textSize
                    measuredWidth = textPaint.measureText(view.text.toString())
                } else {
                    measuredWidth = view.measuredWidth.toFloat()
                }
                val itemWidth = measuredWidth + horizontalSpace
                if (rowWidth + itemWidth > widthPixels) {
                    container.addView(row)
                    row = LinearLayout(context)
                    row.orientation = LinearLayout.HORIZONTAL
                    row.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    rowWidth = 0.0f
                }
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.marginStart = 0
                layoutParams.marginEnd = spacing
                row.addView(view, layoutParams)
                rowWidth += itemWidth
            }
            if (row.childCount > 0) {
                container.addView(row)
            }
            return container
        }

        /**
         * Reads the stream to its end into a byte array, presizing the buffer with available() but
         * never below 8192; the stream is not closed.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readAllBytes(inputStream: InputStream): ByteArray {
            val byteArrayOutputStream = ByteArrayOutputStream(Math.max(8192, inputStream.available()))
            copyStream(inputStream, byteArrayOutputStream)
            return byteArrayOutputStream.toByteArray()
        }

        /**
         * Copies in 8192-byte chunks until read returns -1 and returns the byte count. A
         * zero-length read simply loops again, and neither stream is flushed or closed.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(inputStream: InputStream, outputStream: OutputStream): Long {
            val bytes = ByteArray(8192)
            var total = 0L
            var read = inputStream.read(bytes)
            while (read >= 0) {
                outputStream.write(bytes, 0, read)
                total += read
                read = inputStream.read(bytes)
            }
            return total
        }

        /**
         * Lowercases only A to Z by flipping the 0x20 bit. A string with no uppercase ASCII is
         * returned as the same instance without copying. Otherwise the copy is converted from the
         * first uppercase index onward, so "AbC" gives "abc" and non-ASCII letters are left alone.
         */
        @JvmStatic
        fun toLowerAscii(string: String): String {
            val length = string.length
            var i = 0
            while (i < length) {
                val charAt = string[i]
                if (charAt in 'A'..'Z') {
                    val charArray = string.toCharArray()
                    while (i < length) {
                        val c = charArray[i]
                        if (c in 'A'..'Z') {
                            charArray[i] = (c.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(charArray)
                }
                i++
            }
            return string
        }

        /**
         * Mirrors toLowerAscii for a to z: the same instance comes back when nothing changes, and
         * "aBc" gives "ABC".
         */
        @JvmStatic
        fun toUpperAscii(string: String): String {
            val length = string.length
            var i = 0
            while (i < length) {
                val charAt = string[i]
                if (charAt in 'a'..'z') {
                    val charArray = string.toCharArray()
                    while (i < length) {
                        val c = charArray[i]
                        if (c in 'a'..'z') {
                            charArray[i] = (c.code xor 0x20).toChar()
                        }
                        i++
                    }
                    return String(charArray)
                }
                i++
            }
            return string
        }

        /**
         * Walks from the view itself up through ViewTreeLookup.parentView and returns the first
         * SessionOwner that ownerFromTag yields, or null once the chain ends.
         */
        @JvmStatic
        fun getSessionTag(view: View): SessionOwner? {
            return generateSequence(view, ViewTreeLookup.parentView)
                .mapNotNull(ViewTreeLookup.ownerFromTag)
                .firstOrNull()
        }

        /**
         * Stores the owner on this view only, under a fixed tag key; passing null clears that
         * view's tag.
         */
        @JvmStatic
        fun setSessionTag(view: View, owner: SessionOwner?) {
            view.setTag(2131428373, owner)
        }

        /**
         * Suggests a new array capacity for a needed size i2. It first tries growing i by half
         * plus one. If that falls short, it uses the power of two at or above i2. Any overflow is
         * capped at Int.MAX_VALUE. For example, i=10 and i2=12 give 16, and i=10 and i2=100 give
         * 128. A negative i2 means the needed count overflowed, and AssertionError is thrown.
         */
        @JvmStatic
        fun newArrayCapacity(i: Int, i2: Int): Int {
            if (i2 < 0) {
                throw AssertionError("cannot store more than MAX_VALUE elements")
            }

            val i3 = i + (i shr 1) + 1
            val i3_ = if (i3 < i2) {
                val j = Integer.highestOneBit(i2 - 1) shl 1
                if (j < 0) Int.MAX_VALUE else j
            } else i3

            return if (i3_ < 0) Int.MAX_VALUE else i3_
        }

        /**
         * Returns i+1 for inputs 0, 1 and 2, and 1 for anything else, so 2 gives 3 and 5 gives 1.
         */
        @JvmStatic
        fun findMatchingValue(i: Int): Int {
            val values = intArrayOf(1, 2, 3)
            var i2 = 0
            while (i2 < 3) {
                val i4 = values[i2]
                if (i4 - 1 == i) {
                    return i4
                }
                i2++
            }
            return 1
        }

        /**
         * Runs the callback at once, on the calling thread, if SdkHolder already holds a ready
         * result. Otherwise it appends the callback to the pending list, which must be an
         * ArrayList or the cast throws.
         */
        @JvmStatic
        fun dispatchWhenReady(onSuccess: (Any?) -> Unit, onFailure: (Any?) -> Unit) {
            val callback = ReadyCallback(onSuccess, onFailure, 4)
            val readyState = SdkHolder.readyState
            val result = readyState.result as Serializable?
            if (result != null) {
                callback.invoke(result)
                return
            }
            (readyState.pendingCallbacks as ArrayList<Any?>).add(callback)
        }
    }
}
