package app.core

import app.config3.MetadataDTO
import app.flowutil.DerivedFlow
import app.metadata2.DelayedRequestJob
import app.metadata2.StartTransportJob
import app.network.session.HttpClientSetup
import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.converter
import io.ktor.serialization.deserialize
import io.ktor.websocket.Frame
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * The live metadata of the playing stream (the media service's metadata repository): a WebSocket
 * to the station's metaUrl (the transport) whose text frames (MetadataDTO) reach [metadataUpdates]
 * as media metadata. While playback is paused ([closed] set) only the latest frame is kept, and it
 * is handed on at the next play ([flushPending]). A socket that fails is opened again after 5 s
 * (DelayedRequestJob). The sockets run on the app's WebSocket client (HttpClientSetup.tokenLazy:
 * OkHttp with WebSockets and the JSON converter).
 */
class Session {
    /** Where the socket work runs. */
    val dispatcher: CoroutineContext = Dispatchers.IO
    var httpClient: HttpClient? = null
    /** The decoded frames; a new collector gets the latest one first. */
    val ch = MutableSharedFlow<MetadataDTO>(replay = 1, extraBufferCapacity = 1)
    /** The stream's metadata as MediaMetadata (BillingFlowMapper kind 5 maps each frame). */
    val metadataUpdates: Flow<Any?> = DerivedFlow(ch, 5)
    val exceptionHandler = CoroutineExceptionHandler { _, error ->
        Timber.w(error, "Metadata socket failed")
        CoroutineScope(dispatcher).launch { DelayedRequestJob(this@Session).run() }
    }
    val collectContext: CoroutineContext = Dispatchers.IO
    /** The collection of the open socket; startTransport cancels it to close that socket. */
    var job: Job = Job()
    /** The metaUrl of the open socket; null when none should be open. */
    var transportName: String? = null
    /** Set while paused: frames are held back instead of emitted. */
    val closed = AtomicBoolean(false)
    @Volatile
    var pendingEvent: MetadataDTO? = null
    private val emitLock = Mutex()
    /** The socket session being read, null when none is open. */
    var connection: DefaultClientWebSocketSession? = null

    /** Takes the HTTP client to open sockets with, and opens the last transport again, if any. */
    fun connect() {
        if (httpClient == null) httpClient = HttpClientSetup.tokenLazy.value as HttpClient
        transportName?.let { startTransport(it) }
    }

    // Releases buffering and forwards the last event held back while it was on.
    suspend fun flushPending() {
        emitLock.withLock {
            closed.set(false)
            val event = pendingEvent ?: return@withLock
            ch.emit(event)
            pendingEvent = null
        }
    }

    fun startTransport(name: String) {
        // Cancelling the old job ends the previous collection; the socket block then returns and
        // closes that session.
        if (httpClient == null) httpClient = HttpClientSetup.tokenLazy.value as HttpClient
        transportName = name
        job.cancel(null)
        job = Job()
        closed.set(false)
        pendingEvent = null
        // Launched outside job, so only collection, not this coroutine, is cancelled by the next
        // restart.
        CoroutineScope(dispatcher).launch(exceptionHandler) {
            StartTransportJob(this@Session, name).run()
        }
    }

    suspend fun collectMetadata(session: DefaultClientWebSocketSession) {
        connection = session
        // Only text frames are decoded, and only when the session has a converter; other frames
        // are dropped.
        session.incoming.consumeEach { frame ->
            if (frame is Frame.Text) {
                val converter = session.converter
                if (converter != null) {
                    val event = converter.deserialize<MetadataDTO>(frame)
                    // While buffering, only the latest event is kept.
                    emitLock.withLock {
                        if (closed.get()) {
                            pendingEvent = event
                        } else {
                            ch.emit(event)
                        }
                    }
                }
            }
        }
    }
}
