/*
 * Gives default answers for many unrelated callback interfaces from one open class: most overrides
 * do nothing, return a fixed value or throw, and a few pass straight through to platform APIs such
 * as MediaCodecList, Bitmap, MessageDigest and MediaMetadataRetriever. The instance methods share
 * no fields, so they can be called in any order and each call stands alone. The companion object
 * holds static helpers that depend only on their arguments, apart from a random UUID and the
 * current time. These helpers build navigation back-stack entries and a polling config, assemble
 * cast menu items, and decide how a failed media load is retried or falls back.
 */
package app.support

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.media3.common.ParserException
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.upstream.Loader.UnexpectedLoaderException
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import bitmap.BitmapPool
import com.bumptech.glide.util.ByteBufferUtil
import app.cast.ui.CastItem
import app.cast2.CastingState
import codec.CodecListener
import com.bumptech.glide.load.engine.Resource
import cover.CoverResolver
import decoder.DecoderInput
import digest.HashingDigest
import dispatch.DispatchTarget
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo
import events.EventReceiver
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.FallbackOptions as RetryState
import features.FeatureHolder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.resource.gif.GifDrawable
import androidx.navigation.internal.NavContext
import host.Context3
import imaging.ImageReader
import loader.DefaultLoader
import loader.LoadConfig
import loader.LoadOptions
import loader.Metadata
import loading.Loader
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.FallbackSelection as RetryFallback
import org.slf4j.Logger
import models.Decoder
import com.bumptech.glide.load.ImageHeaderParser
import models.Registry
import models.ResourceEncoder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavViewModelStoreProvider as ViewModelProvider
import org.slf4j.helpers.NOPLogger
import org.json.JSONObject
import org.slf4j.ILoggerFactory
import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider as PolicySource
import polling.PolicyProvider
import polling.PollingConfig
import polling.PollingOptions
import com.google.firebase.crashlytics.internal.settings.Settings.FeatureFlagData as RetryPolicy
import samples.SampleHolder
import sink.MediaSink
import sources.DataSourceListener
import streams.StreamDecoder
import transform.Transform
import window.WindowHelper
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

open class DefaultCallbacks() : ILoggerFactory, PolicyProvider,
    CodecListener, DataSourceListener, Metadata, EventReceiver,
    Context3, BitmapPool, ResourceEncoder, DispatchTarget, Transform, ImageReader, MediaSink,
    FeatureHolder {

    /**
     * Builds a WindowHelper for the view on API 30 and up, or a CoverResolver below it; the result
     * is not stored, so only what those constructors do on creation has any effect.
     */
    constructor(view: View) : this() {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowHelper(view)
        } else {
            CoverResolver(view)
        }
    }

    /**
     * All four strings are discarded, so this builds the same object as the no-argument
     * constructor.
     */
    constructor(acceptAll: String, denyAll: String, more: String, save: String) : this()

    companion object {
        @JvmField
        var instance: DefaultCallbacks? = null

        // Each call gives the entry a fresh random UUID string as its id, so two calls with
        // identical arguments still produce entries with different ids.
        @JvmStatic
        fun createBackStackEntry(
            context: Context?,
            destination: NavDestination,
            bundle: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModelProvider: ViewModelProvider?
        ): NavBackStackEntry = NavBackStackEntry.create(
            NavContext(context),
            destination,
            bundle,
            hostLifecycleState,
            viewModelProvider,
            UUID.randomUUID().toString(),
            null
        )

        // The source is not read and every numeric setting is fixed; only the expiry varies, set
        // one hour after the call, e.g. a call at 1,000,000 ms expires at 4,600,000 ms.
        @JvmStatic
        fun createPollingConfig(source: PolicySource?): PollingConfig {
            val options = PollingOptions(8, false)
            val retry = RetryPolicy(true, false, false)
            val expiry = System.currentTimeMillis() + 3_600_000L // 1 hour
            return PollingConfig(expiry, options, retry, 10.0, 1.2, 60)
        }

        // Each flag picks the toggled or plain variant of its item, with isBookmarked driving the
        // news item; showMenu then picks which of two lists is returned.
        @JvmStatic
        fun buildMenuItems(
            isPlaying: Boolean,
            showMenu: Boolean,
            isBookmarked: Boolean,
            isSaved: Boolean,
            isEqualizerActive: Boolean,
            isSleepTimerActive: Boolean
        ): ArrayList<CastItem> {
            val saveItem = if (isSaved) CastItem.SaveToggled else CastItem.Save
            val newsItem = if (isBookmarked) CastItem.NewsToggled else CastItem.News
            val equalizerItem = if (isEqualizerActive) CastItem.EqualizerToggled else CastItem.Equalizer
            val sleepTimerItem = if (isSleepTimerActive) CastItem.SleeptimerToggled else CastItem.Sleeptimer

            if (showMenu) {
                val items = arrayListOf(*
                    arrayOf(newsItem, sleepTimerItem, CastItem.Share)
                )
                // The equalizer goes first only when not playing, e.g. isPlaying=false and
                // isEqualizerActive=true gives EqualizerToggled, then the news and sleep timer
                // items, then Share.
                if (!isPlaying) items.add(0, equalizerItem)
                return items
            } else {
                // Without the menu the order is Connection, the save item, the equalizer only
                // while playing, and More always last, e.g. playing and not saved gives
                // Connection, Save, Equalizer, More.
                val items = arrayListOf(*
                    arrayOf(CastItem.Connection, saveItem)
                )
                if (isPlaying) items.add(equalizerItem)
                items.add(CastItem.More)
                return items
            }
        }

        /**
         * Falls back for a while on HTTP 403, 404, 410, 416, 500 and 503 when more than one option is left.
         */
        @JvmStatic
        fun getFallbackSelection(retryState: RetryState, errorInfo: LoadErrorInfo): RetryFallback? {
            val error = errorInfo.exception as IOException?
            if (error is HttpDataSource.InvalidResponseCodeException) {
                val responseCode = error.responseCode
                // Locations minus excluded ones > 1 means at least two options remain, so the last
                // usable option is never excluded. The fallback lasts 60000 ms.
                if ((responseCode == 403 || responseCode == 404 || responseCode == 410 || responseCode == 416 ||
                        responseCode == 500 || responseCode == 503) &&
                    retryState.numberOfLocations - retryState.numberOfExcludedLocations > 1
                ) {
                    return RetryFallback(2, 60000L)
                }
            }
            // Null means no fallback is chosen; this covers errors that are not HTTP response-code
            // errors, every other code, and the case where only one option remains.
            return null
        }

        /**
         * Returns the delay before retrying a load, or Long.MIN_VALUE + 1 when the error is not retried.
         */
        @JvmStatic
        fun getRetryDelay(errorInfo: LoadErrorInfo): Long {
            // Parser, file-not-found, cleartext-not-permitted and unexpected-loader errors skip
            // straight to the no-retry value at the end.
            var error: Throwable? = errorInfo.exception as IOException?
            if (error !is ParserException && error !is FileNotFoundException &&
                error !is HttpDataSource.CleartextNotPermittedException &&
                error !is UnexpectedLoaderException
            ) {
                // Walks the whole cause chain, so a DataSourceException with reason 2008 that is
                // wrapped inside another error also stops retries.
                while (error != null) {
                    if (error is DataSourceException && error.reason == 2008) {
                        return -9223372036854775807L
                    }
                    error = error.cause
                }
                // The delay grows by 1000 ms for each earlier failure and is capped at 5000 ms:
                // errorCount 1 gives 0, errorCount 3 gives 2000, and errorCount 7 would give 6000
                // but is capped at 5000.
                return Math.min((errorInfo.errorCount - 1) * 1000, 5000).toLong()
            }
            return -9223372036854775807L
        }

        @JvmStatic
        fun isAvailable(item: CastItem, castState: CastingState): Boolean {
            // Only the connected state hides items; in every other state all items are available.
            if (castState == CastingState.CONNECTED) {
                val ordinal = item.ordinal
                // Works by CastItem declaration position, so reordering its constants changes
                // which items are hidden while connected.
                if (ordinal == 1 || ordinal == 5 || ordinal == 6 || ordinal == 7) {
                    return false
                }
            }
            return true
        }
    }

    /**
     * Maps 7 to 6 and every other value, including zero and negatives, to 3.
     */
    fun mapRetryCount(retryCount: Int): Int = if (retryCount == 7) 6 else 3

    override fun onStart() {
    }

    /**
     * Ignores the JSON and returns the default [PollingConfig].
     */
    override fun createPolicy(source: PolicySource, json: JSONObject): PollingConfig {
        // createPollingConfig also ignores the source, so each call gets a fresh config whose
        // expiry is one hour from now.
        return createPollingConfig(source)
    }

    override fun isDebugMode(): Boolean {
        return false
    }

    override fun onCodecEvent(reason: Int) {
    }

    /**
     * Never reads from input: it sets flags 4 on the target and returns -4, whatever flag is
     * passed.
     */
    override fun readSampleData(input: DecoderInput, target: SampleHolder, flag: Int): Int {
        target.flags = 4
        return -4
    }

    /**
     * The index has to be below getCodecCount(); the deprecated static lookup is used, with its
     * warning suppressed only for this statement.
     */
    override fun getCodecInfo(index: Int): MediaCodecInfo {
        @Suppress("DEPRECATION")
        return MediaCodecList.getCodecInfoAt(index)
    }

    override fun onDataEvent(loadContext: Int, event: Serializable) {
    }

    override fun createLoader(config: LoadConfig?, options: LoadOptions?): Loader {
        // Passes both arguments through unchanged, nulls included; createEmptyLoader is the
        // variant with the default config and no options.
        return DefaultLoader(config, options)
    }

    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
        // A null config throws NullPointerException at the !!; each call allocates a new bitmap,
        // as createEmptyBitmap does.
        return Bitmap.createBitmap(width, height, config!!)
    }

    override fun recycleBitmap(bitmap: Bitmap) {
        // Recycling releases the pixel data at once, so the bitmap must not be drawn or passed on
        // afterwards.
        bitmap.recycle()
    }

    override fun createDigest(): Any {
        try {
            // Each call returns a new digest wrapper; SHA-256 is required on every Java platform,
            // and if it were missing the checked exception is rethrown unchecked.
            return HashingDigest(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    override fun isSeekable(): Boolean {
        return true
    }

    /**
     * Both this method and getPosition always throw NoSuchElementException, so callers must not
     * rely on either value.
     */
    override fun getDurationUs(): Long {
        throw NoSuchElementException()
    }

    override fun encodeToFile(data: Any?, file: File, options: Options): Boolean {
        // data must be a Glide Resource holding a GifDrawable. Any other
        // value throws ClassCastException, which is not caught.
        val gifDrawable = (data as Resource<*>).get() as GifDrawable
        return try {
            // Writes a read-only view of the GIF buffer, which has its own position, so writing
            // does not move the drawable's buffer position.
            ByteBufferUtil.toFile(
                gifDrawable.buffer.asReadOnlyBuffer(),
                file
            )
            true
        } catch (e: IOException) {
            // Failure is logged only when the GifEncoder tag allows WARN, and is reported as false
            // instead of being thrown.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    override fun onReleased() {
    }

    override fun getSummary(preference: Preference): CharSequence? {
        val editTextPreference = preference as EditTextPreference
        // Uses the preference's own text when it is non-null and non-empty; otherwise the summary
        // is a fixed string resource read through the preference's context.
        return if (!TextUtils.isEmpty(editTextPreference.text)) {
            editTextPreference.text
        } else {
            editTextPreference.context.getString(2132083191)
        }
    }

    override fun trimStackTrace(stackTrace: Array<StackTraceElement?>): Array<StackTraceElement?> {
        val limit = 1024
        // Traces of up to 1024 frames come back as the same array object.
        if (stackTrace.size <= limit) {
            return stackTrace
        }
        val trimmed = arrayOfNulls<StackTraceElement>(limit)
        // Keeps the first 512 and the last 512 frames and drops the middle, e.g. 1500 frames keep
        // indexes 0 to 511 and 988 to 1499, 1024 in all.
        System.arraycopy(stackTrace, 0, trimmed, 0, 512)
        System.arraycopy(stackTrace, stackTrace.size - 512, trimmed, 512, 512)
        return trimmed
    }

    override fun next(): Boolean {
        return false
    }

    override fun getPriority(item: Options): Int {
        return 1
    }

    override fun isSecurePlayback(codecName: String, mimeType: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        // Looks only at the codec name and mime type, never at capabilities, and is true just for
        // that exact name with video/avc.
        return "secure-playback" == codecName && "video/avc" == mimeType
    }

    override fun onFinished() {
    }

    override fun getSeekPosition(position: Long): Int {
        return 0
    }

    override fun getPosition(): Long {
        throw NoSuchElementException()
    }

    override fun getLogger(name: String): Logger {
        // Every name gets the same shared no-operation logger, so anything logged through this
        // factory is discarded.
        return NOPLogger.NOP_LOGGER
    }

    override fun setRetrieverSource(retriever: MediaMetadataRetriever, data: Any?) {
        val fd = data as AssetFileDescriptor
        // Passes the descriptor's offset and length, so the retriever reads only that slice of the
        // file; data has to be an AssetFileDescriptor or the cast throws.
        retriever.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
    }

    override fun createDecoder(registry: Registry): Decoder<*> {
        // Asks the registry for header parsers keyed by ImageHeaderParser and InputStream, and
        // builds a new StreamDecoder from the result on every call.
        val headerParsers = registry.build(
            ImageHeaderParser::class.java,
            InputStream::class.java
        )
        return StreamDecoder(headerParsers)
    }

    override fun createEmptyBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
        return Bitmap.createBitmap(width, height, config!!)
    }

    override fun isCodecSupported(name: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        // Rejects every codec, whatever its name or capabilities.
        return false
    }

    override fun getCodecCount(): Int {
        return MediaCodecList.getCodecCount()
    }

    override fun createEmptyLoader(): Loader {
        // Same loader type as createLoader, but with the default config and null options.
        return DefaultLoader(LoadConfig.DEFAULT, null)
    }
}
