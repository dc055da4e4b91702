/*
 * Keeps ten untyped slots that each member casts to the type it needs, so an instance works only
 * with the members whose casts match what the slots hold; a mismatch throws ClassCastException.
 * Registration methods lock the object held in a slot and append to or key into its collections,
 * and getModelLoaders and getImageHeaderParsers read those collections back. buildMetadata checks
 * the required slots before constructing a d5.h_2. For streaming, startTransport opens a websocket
 * through StartTransportJob, and collectMetadata decodes text frames into MetadataDTO for the
 * shared flow in ch; the flag in closed and flushPending decide whether an event goes out at once
 * or waits.
 */
package app.metadata2

import app.config3.MetadataDTO
import com.bumptech.glide.Registry
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.converter
import io.ktor.serialization.deserialize
import io.ktor.websocket.Frame
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The slots below are shared by the registration, event-building and metadata-stream members;
 * each member casts a slot to the type it expects there.
 */
class ComponentRegistry {
    var httpClient: Any? = null
    var dispatcher: Any? = null
    var ch: Any? = null
    var resourceEncoderRegistry: Any? = null
    var exceptionHandler: Any? = null
    var collectContext: Any? = null
    var job: Any? = null
    var transportName: Any? = null
    /**
     * The streaming members read this slot as an AtomicBoolean, where true means hold events back,
     * while buildMetadata reads it as ByteArray?.
     */
    var closed: Any? = null
    var pendingEvent: Any? = null
    /**
     * Makes collectMetadata's flag check and flushPending's flag reset exclusive, so each event is
     * either emitted or parked, never both.
     */
    private val pendingLock = Mutex()

    /**
     * Requires exceptionHandler to hold a HashMap, and a repeated key replaces the earlier value.
     */
    fun putMetadata(key: String, value: String) {
        @Suppress("UNCHECKED_CAST")
        val autoMetadata = exceptionHandler as HashMap<String, String>?
            ?: throw IllegalStateException("Property \"autoMetadata\" has not been set")
        autoMetadata[key] = value
    }

    /**
     * Locks the outer object first and then its factory holder, and appends the entry last. It
     * then clears the per-class map that getModelLoaders fills, so the next lookup recomputes
     * instead of reusing a stale list.
     */
    fun registerLoaderFactory(
        dataClass: Class<*>,
        modelClass: Class<*>,
        factory: G4.r_2
    ) {
        val registry = httpClient as G4.t_2
        synchronized(registry) {
            val factories = registry.a
            synchronized(factories) {
                val entry = G4.v_2(dataClass, modelClass, factory)
                val entries = factories.a
                entries.add(entries.size, entry)
            }
            registry.b.b.clear()
        }
    }

    fun registerEncoder(dataClass: Class<*>, encoder: z4.b_2) {
        val registry = dispatcher as R4.b_2
        synchronized(registry) {
            registry.a.add(R4.a_2(dataClass, encoder))
        }
    }

    fun registerDecoder(dataClass: Class<*>, decoder: z4.j) {
        val registry = resourceEncoderRegistry as L2.c_2
        synchronized(registry) {
            registry.a.add(R4.f_2(dataClass, decoder))
        }
    }

    fun registerResourceEncoder(
        id: String,
        outputClass: Class<*>,
        dataClass: Class<*>,
        encoder: z4.i_2
    ) {
        val registry = ch as R4.e_2
        synchronized(registry) {
            registry.a(id).add(R4.d_2(outputClass, dataClass, encoder))
        }
    }

    /**
     * Gathers every unset required slot into one message. For example, if only transportName and
     * eventMillis are unset, it throws "Missing required properties: transportName eventMillis".
     * The other five slots may stay null.
     */
    fun buildMetadata(): d5.h_2 {
        var missing = if ((transportName as String?) == null) " transportName" else ""
        if ((dispatcher as d5.k_2?) == null) missing += " encodedPayload"
        if ((ch as Long?) == null) missing += " eventMillis"
        if ((resourceEncoderRegistry as Long?) == null) missing += " uptimeMillis"
        if ((exceptionHandler as HashMap<*, *>?) == null) missing += " autoMetadata"
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return d5.h_2(
            transportName as String?,
            httpClient as Int?,
            dispatcher as d5.k_2?,
            ch as Long?,
            resourceEncoderRegistry as Long?,
            exceptionHandler as HashMap<*, *>?,
            collectContext as Int?,
            job as String?,
            closed as ByteArray?,
            pendingEvent as ByteArray?
        )
    }

    /**
     * Returns the list object read under the lock itself, not a copy, and throws Glide's exception
     * when that list is empty.
     */
    fun getImageHeaderParsers(): ArrayList<*> {
        val registry = job as B3.p_2
        val parsers = synchronized(registry) { registry.d }
        if (parsers.isEmpty()) {
            throw Registry.NoImageHeaderParserException()
        }
        return parsers
    }

    /**
     * Under the lock, it reuses or builds the unmodifiable list for the model's class, then
     * outside the lock keeps only the loaders whose b(model) is true.
     */
    fun getModelLoaders(model: Any): List<Any?> {
        val registry = httpClient as G4.t_2
        val modelClass = model.javaClass
        val loaders: List<*>
        synchronized(registry) {
            val cached = registry.b.b[modelClass] as G4.s_2?
            var list: List<*>? = cached?.a
            if (list == null) {
                list = Collections.unmodifiableList(registry.a.b(modelClass))
                // A non-null previous value means the map held an entry despite the miss above,
                // which is raised as an error.
                if ((registry.b.b.put(modelClass, G4.s_2(list)) as G4.s_2?) != null) {
                    throw IllegalStateException("Already cached loaders for model: $modelClass")
                }
            }
            loaders = list!!
        }
        // An empty list means nothing is registered for the class at all, unlike the later error
        // where loaders exist but reject this instance.
        if (loaders.isEmpty()) {
            throw Registry.NoModelLoaderAvailableException(
                "Failed to find any ModelLoaders registered for model class: ${model.javaClass}"
            )
        }
        val size = loaders.size
        var matching: List<Any?> = Collections.emptyList()
        var first = true
        for (index in 0 until size) {
            val loader = loaders[index] as G4.q_2
            if (loader.b(model)) {
                if (first) {
                    // The result list is allocated only on the first match and sized to the
                    // loaders left from there; with 5 loaders and the first match at index 2,
                    // capacity is 3.
                    matching = ArrayList(size - index)
                    first = false
                }
                (matching as ArrayList<Any?>).add(loader)
            }
        }
        if (matching.isEmpty()) {
            throw Registry.NoModelLoaderAvailableException(
                "Found ModelLoaders for model class: $loaders, but none that handle this specific model instance: $model"
            )
        }
        return matching
    }

    /**
     * Keyed by rewinder.a(), so a later rewinder with the same key replaces the earlier one.
     */
    fun registerDataRewinder(rewinder: A4.f_2) {
        val registry = exceptionHandler as A4.i_2
        synchronized(registry) {
            @Suppress("UNCHECKED_CAST")
            (registry.h as HashMap<Any?, Any?>).put(rewinder.a(), rewinder)
        }
    }

    fun registerTranscoder(
        inputClass: Class<*>,
        resultClass: Class<*>,
        transcoder: O4.b_2
    ) {
        val registry = collectContext as B3.p_2
        synchronized(registry) {
            registry.d.add(O4.c_2(inputClass, resultClass, transcoder))
        }
    }

    // Releases buffering and forwards the last event held back while it was on.
    suspend fun flushPending() {
        pendingLock.withLock {
            (closed as AtomicBoolean).set(false)
            // The flag is cleared even when nothing was held back, so a collectMetadata call
            // waiting on the lock emits directly afterwards.
            val event = pendingEvent as MetadataDTO? ?: return
            @Suppress("UNCHECKED_CAST")
            (ch as MutableSharedFlow<MetadataDTO>).emit(event)
            // Cleared only after emit returns, so a cancelled emit leaves the event pending.
            pendingEvent = null
        }
    }

    /**
     * The job slot must already hold a Job, which is cancelled before a fresh one replaces it, and
     * any event parked for the old connection is dropped. The transport coroutine runs in a new
     * scope built from the dispatcher slot, with exceptionHandler as extra context.
     */
    fun startTransport(name: String) {
        transportName = name
        (job as Job).cancel(null)
        job = Job()
        (closed as AtomicBoolean).set(false)
        pendingEvent = null
        CoroutineScope(dispatcher as CoroutineContext).launch(exceptionHandler as CoroutineContext) {
            StartTransportJob(this@ComponentRegistry, name).run()
        }
    }

    /**
     * Runs until the incoming channel closes. It skips non-text frames and sessions without a
     * converter, and a frame that fails to deserialize throws out of consumeEach.
     */
    suspend fun collectMetadata(session: DefaultClientWebSocketSession) {
        session.incoming.consumeEach { frame ->
            if (frame is Frame.Text) {
                val converter = session.converter
                if (converter != null) {
                    val event = converter.deserialize<MetadataDTO>(frame)
                    // While buffering, only the latest event is kept.
                    pendingLock.withLock {
                        if ((closed as AtomicBoolean).get()) {
                            pendingEvent = event
                        } else {
                            // emit may suspend while pendingLock is held, so flushPending waits
                            // until the flow takes this event.
                            @Suppress("UNCHECKED_CAST")
                            (ch as MutableSharedFlow<MetadataDTO>).emit(event)
                        }
                    }
                }
            }
        }
    }
}
