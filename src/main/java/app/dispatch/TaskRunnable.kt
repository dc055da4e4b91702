/*
 * Runs one of twenty-nine small jobs, picked by the integer type given at construction, on the
 * target and payload objects stored with it. run() casts target and payload to the types that
 * branch expects, and a wrong pairing fails with a ClassCastException when run, not when built.
 * Some branches settle a completion source or future from a call's outcome, others post work to a
 * Handler or update shared state under a lock. Any type outside 0 to 28 falls to the last branch,
 * which delivers to a channel handler.
 */
package app.dispatch

import app.billing.BillingTask
import app.callbacks.NamedEvent
import app.channel.ChannelHandler
import app.collection.SparseCache
import app.collection.StateRestorer
import app.common.ArgsHolder
import app.component.ProviderSet
import app.component.SingleProvider
import app.concurrent.DelegateFuture
import app.concurrent.PriorityThreadFactory
import app.dispatch2.ForwardingSeekInfo
import app.dispatch2.StreamPeriod
import app.dispatch3.DispatchAdapter
import app.events.ListenerEvent
import app.executor.OrderedExecutor
import app.format.CountListener
import app.fragment.ConsentSelectionCoroutine
import app.fragment.FragmentLog
import app.fragment.TransitionBounds
import app.fragment.TransitionHandler
import app.listener.Callback2
import app.listener.MediaSessionController
import app.loader.ManifestLoader
import app.media.MediaState
import app.media.TrackFormat
import app.player3.MediaPlaylistController
import app.prefs.FlagStore
import app.priority.DeliveryPriority
import app.profile.AsyncHandlerFactory
import app.profile.ProfileTask
import app.provider.ValueProvider
import app.purchase.BooleanConsumer
import app.receiver.IntentHandler
import app.receiver.ValueSupplier
import app.seek.SeekInfo
import app.seek.UnseekableInfo
import app.session.SessionReference
import app.startup.TransportWarmer
import app.tasks.TaskCompletionSource
import app.text.FontCallback
import app.transport.DeliveryContext
import app.transport.DeliveryRuntime
import app.util.CountProvider

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log
import android.util.LongSparseArray
import android.view.View

import androidx.profileinstaller.ProfileInstallerInitializer

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.messaging.FirebaseMessaging
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.common.Dispatcher
import com.revenuecat.purchases.google.BillingWrapper

import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several small tasks, chosen by [type], on [target] and [payload].
 */
class TaskRunnable(val type: Int, val target: Any?, val payload: Any?) : Runnable {

    /**
     * Maps a transition bounds request to type 13: the view becomes target and the rect becomes
     * payload, so run() passes them to TransitionBounds.captureBounds in the order rect, view.
     */
    constructor(bounds: TransitionBounds, view: View, rect: Rect) : this(13, view, rect)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch returns right after its work, so only one branch runs per call; branch 20
        // throws instead of returning.
        when (type) {
            0 -> {
                val dispatcher = target as RendererEventDispatcher
                val analytics = dispatcher.listener.player.analytics
                val eventTime = analytics.currentEventTime()
                // Branch 0 and branch 8 build the same kind of event from the string payload and
                // differ only in the event code (1012 here, 1019 there) and the last NamedEvent
                // argument (3 here, 1 there).
                analytics.sendEvent(eventTime, 1012, NamedEvent(eventTime, payload as String?, 3))
                return
            }
            1 -> {
                val event = payload as RendererEvent?
                val dispatcher: RendererEventDispatcher = ((target as Holder).value as MediaRenderer).eventDispatcher
                val handler: Handler? = dispatcher.handler
                // With no handler on the dispatcher, the event is dropped and nothing else
                // happens.
                if (handler != null) {
                    handler.post(DispatchTask(dispatcher, event, 1))
                }
                return
            }
            2 -> {
                val warmer = target as TransportWarmer
                try {
                    val holder = warmer.holder
                    val priority = DeliveryPriority.HIGHEST
                    val context = (holder.value as DeliveryContext).withPriority(priority)
                    DeliveryRuntime.instance().uploader.upload(context, 1)
                } catch (e: Exception) {
                    // errors are ignored; the latch is released either way
                }
                (payload as CountDownLatch).countDown()
                return
            }
            3 -> {
                val reference = target as SessionReference
                val manager = reference.manager
                // A session is acquired only while the manager's prepareCount is nonzero and this
                // reference has not been released; otherwise the reference is left without a
                // session and is not added to the list.
                if (manager.prepareCount != 0 && !reference.released) {
                    // The !! throws a NullPointerException if the manager has a nonzero prepare
                    // count but no looper.
                    val looper: Looper = manager.looper!!
                    reference.session = manager.acquire(looper, reference.events, payload as TrackFormat?, false)
                    manager.references.add(reference)
                }
                return
            }
            4 -> {
                val loader = target as ManifestLoader
                // The flag is cleared before load() is called, so it already reads false while the
                // load runs.
                loader.loadPending = false
                loader.load(payload as Uri?)
                return
            }
            5 -> {
                val period = target as StreamPeriod
                val metadata = period.metadata
                val seekInfo = payload as SeekInfo
                // Without metadata the seek info from the payload is used as is; with metadata it
                // is replaced by an UnseekableInfo built with the sentinel -9223372036854775807.
                period.seekInfo = if (metadata == null) seekInfo else UnseekableInfo(-9223372036854775807L)
                // When the payload's duration is the sentinel but the period already holds a real
                // duration, the seek info is wrapped in ForwardingSeekInfo over the period, and
                // its duration then decides the period's durationUs on the next line.
                if (seekInfo.getDurationUs() == -9223372036854775807L && period.durationUs != -9223372036854775807L) {
                    period.seekInfo = ForwardingSeekInfo(period, period.seekInfo)
                }
                period.durationUs = period.seekInfo.getDurationUs()
                // For example, a period whose length is not known, with a payload duration equal
                // to the sentinel, becomes live with dataType 7; if either condition fails it is
                // not live and dataType is 1.
                val live = !period.lengthKnown && seekInfo.getDurationUs() == -9223372036854775807L
                period.live = live
                period.dataType = if (live) 7 else 1
                period.listener.onSourceInfoRefreshed(period.durationUs, seekInfo.isSeekable(), period.live)
                // finishPrepare runs only on the first refresh that finds the period unprepared.
                if (!period.prepared) {
                    period.finishPrepare()
                }
                return
            }
            6 -> {
                target as ProfileInstallerInitializer
                val handler: Handler = if (Build.VERSION.SDK_INT >= 28) {
                    AsyncHandlerFactory.create(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // Math.max(1000, 1) is 1000, so nextInt gives 0 to 999 and the delay lands between
                // 5000 and 5999 ms; for example, a draw of 250 posts the task after 5250 ms.
                val nextInt = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(ProfileTask(payload as Context?, 0), (nextInt + 5000).toLong())
                return
            }
            7 -> {
                val dispatcher = target as RendererEventDispatcher
                val player = dispatcher.listener.player
                // The state is stored on the player before the listener event is queued, so
                // listeners that read the player see the new state.
                val state = payload as MediaState?
                player.mediaState = state
                val event = ListenerEvent(state, 26)
                player.listeners.queueEvent(25, event)
                return
            }
            8 -> {
                val dispatcher = target as RendererEventDispatcher
                val analytics = dispatcher.listener.player.analytics
                val eventTime = analytics.currentEventTime()
                analytics.sendEvent(eventTime, 1019, NamedEvent(eventTime, payload as String?, 1))
                return
            }
            9 -> {
                (target as IntentHandler).handle(payload as Intent?)
                return
            }
            10 -> {
                val source = payload as TaskCompletionSource
                val firebaseMessaging = target as FirebaseMessaging
                try {
                    // The call's return value completes the source; any Exception it throws fails
                    // the source in its place, so the source is settled in both cases.
                    source.setResult(firebaseMessaging.a())
                } catch (e: Exception) {
                    source.setException(e)
                }
                return
            }
            11 -> {
                val source = payload as TaskCompletionSource
                val supplier = target as ValueSupplier
                try {
                    source.setResult(supplier.compute())
                } catch (e: Exception) {
                    source.setException(e)
                }
                return
            }
            12 -> {
                val operation = target as ConsentSelectionCoroutine
                val handler = payload as TransitionHandler
                // The verbose log line is written only when FragmentLog reports level 2 as
                // loggable; completeEffect runs either way.
                if (FragmentLog.isLoggable(2)) {
                    Log.v("FragmentManager", "Transition for operation $operation has completed")
                }
                operation.completeEffect(handler)
                return
            }
            13 -> {
                TransitionBounds.captureBounds(payload as Rect?, target as View?)
                return
            }
            14 -> {
                Dispatcher.a(target as Runnable, payload as Dispatcher)
                return
            }
            15 -> {
                BillingWrapper.c(target as BillingTask, payload as BillingWrapper)
                return
            }
            16 -> {
                BillingWrapper.f(target as BooleanConsumer, payload as PurchasesError)
                return
            }
            17 -> {
                StateRestorer.restore(target as SparseCache, payload as LongSparseArray<*>?)
                return
            }
            18 -> {
                val runnable: Runnable = payload as Runnable
                val executor = target as OrderedExecutor
                try {
                    // The finally block makes scheduleNext run even when the task throws; the
                    // exception still propagates to the caller after it.
                    runnable.run()
                } finally {
                    executor.scheduleNext()
                }
                return
            }
            19 -> {
                (target as JobInfoSchedulerService).jobFinished(payload as JobParameters?, false)
                return
            }
            // This branch always throws, wrapping the RuntimeException payload as the cause.
            20 -> throw RuntimeException(
                "Transformation matrixTransformation() crashed with exception.",
                payload as RuntimeException
            )
            21 -> {
                val controller: MediaSessionController = payload as MediaSessionController
                val controllerOrNull = controller.controllerOrNull
                val nativeController: MediaPlaylistController? =
                    if (controllerOrNull != null) MediaPlaylistController(controllerOrNull) else null
                val callback: Callback2 = target as Callback2
                callback.onSuccess(nativeController)
                // The callback is added to pendingActions only after onSuccess has returned.
                controller.pendingActions.add(callback)
                return
            }
            22 -> {
                val provider = target as SingleProvider
                val value = payload as ValueProvider
                // The check happens before the lock is taken, and a second call on the same
                // provider throws here.
                if (provider.delegate !== SingleProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The pending handler is read and cleared and the delegate is set in one locked
                // step, so onProvided is called outside the lock, once, with the handler that was
                // waiting.
                val handler = synchronized(provider) {
                    val pending = provider.handler
                    provider.handler = null
                    provider.delegate = value
                    pending
                }
                handler.onProvided(value)
                return
            }
            23 -> {
                val set = target as ProviderSet
                val value = payload as ValueProvider
                synchronized(set) {
                    // While values is still null the provider itself is queued in pending; once
                    // values exists, its get() result is stored instead, all under the set's lock.
                    if (set.values == null) {
                        set.pending.add(value)
                    } else {
                        set.values.add(value.get())
                    }
                }
                return
            }
            24 -> {
                val factory = target as PriorityThreadFactory
                // Priority and StrictMode policy apply to the thread that calls run(), and they
                // are set before the wrapped runnable starts.
                android.os.Process.setThreadPriority(factory.priority)
                val policy: StrictMode.ThreadPolicy? = factory.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                (payload as Runnable).run()
                return
            }
            25 -> {
                val callable: Callable<*> = target as Callable<*>
                val adapter: DispatchAdapter = payload as DispatchAdapter
                val future = adapter.delegate as DelegateFuture
                try {
                    // The callable's result completes the delegate future; an Exception from
                    // call() fails it instead.
                    future.complete(callable.call())
                } catch (e: Exception) {
                    future.fail(e)
                }
                return
            }
            26 -> {
                val count = (target as CountProvider).count()
                (payload as CountListener).onCount(count)
                return
            }
            27 -> {
                val typeface = payload as Typeface?
                (target as FontCallback).onFontLoaded(typeface)
                return
            }
            28 -> {
                (target as FlagStore).setFlag(payload as String?, false)
                return
            }
            else -> {
                // Reached for every type not listed above, including negative ones; the holder's
                // key is passed as the channel name and the payload as the list.
                val holder = target as ArgsHolder
                (holder.receiver as ChannelHandler).deliver(holder.key as String?, payload as MutableList<*>?)
                return
            }
        }
    }

}
