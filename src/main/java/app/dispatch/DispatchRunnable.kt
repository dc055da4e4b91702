/*
 * Runs one of many unrelated deferred actions, chosen by an integer task id, so a single Runnable
 * type can be posted to executors, handlers and future listeners for every case. Each instance
 * holds three untyped operands, target, argument and extra, and the chosen branch casts them to
 * the types it needs. A wrong pairing of id and operands therefore fails with a ClassCastException
 * only when run() executes, not when the object is built. The two secondary constructors fix the
 * id and operand order for ids 12 and 18, and any id without its own branch goes to the remote
 * config fetch.
 */
package app.dispatch

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Pair
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import com.revenuecat.purchases.`PurchasesOrchestrator$Companion$canMakePayments$2$1`
import com.revenuecat.purchases.google.attribution.GoogleDeviceIdentifiersFetcher
import com.revenuecat.purchases.interfaces.Callback
import com.telnotec.sdk.remoteconfig.OkHttpRemoteConfigFetcher
import com.telnotec.sdk.remoteconfig.RemoteConfigHandler

import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

import analytics.AnalyticsCollector
import analytics.InputFormatEvent
import analytics.MediaEventDispatcher
import bitmaps.ContextBitmapLoader
import callbacks.IdentifiersCallback
import core.NotificationHook
import crashes.CrashlyticsCore
import crashmodel.EventMetadata
import emoji.BackgroundEmojiLoader
import emojiconfig.EmojiConfigFactory
import errors.ErrorEvent
import errors.ErrorListener
import fragments.AnimationEffect
import fragments.Operation
import fragments.TransitionSupport
import futures.CallbackRunnable
import futures.CancelledState
import futures.DirectExecutor
import futures.ListenableResult
import futures.ResultFunction
import futures.SettableResult
import futureutils.FutureUtils
import immutable.ImmutableList
import immutable.ImmutableListBuilder
import listeners.ListenerEntry
import loading.LoadCallback
import media.MediaEntry
import media.TimelinePeriod
import media.TrackFormat
import messaging.IntentHandlingService
import metadata.ExecutorLoadCallback
import metadata.FontMetadataLoader
import metadata.MetadataLoader
import platform.LogHelper
import platform.PlatformUtils
import player.DecoderReuseInfo
import player.PendingCommand
import player.PlayerEventBridge
import results.CommandCallback
import session.CommandArgs
import session.CommandResult
import session.ControllerFuture
import session.ControllerInfo
import session.ControllerInitTask
import session.ControllerListener
import session.LibrarySessionImpl
import session.MediaItemConverter
import session.MediaService
import session.PlayerUpdates
import session.ServiceNotificationManager
import session.ServiceSession
import session.SessionCommand
import session.SessionCommandHandler
import session.SessionCommands
import session.SessionController
import session.SessionImpl
import session.SessionTask
import source.CallbackDispatch
import source.LoadData
import source.MediaSourceListener
import source.PeriodId
import tasks.TaskSource
import tracking.PeriodQueueTracker
import v4.BillingConnection
import wrappers.ValueWrapper

// Runs one deferred action chosen by taskId; target, argument and extra are its operands.
class DispatchRunnable(
    val target: Any?,
    val argument: Any?,
    val extra: Any?,
    val taskId: Int
) : Runnable {

    /**
     * Stores the error as argument, an empty map as extra and id 12; the branch for id 12 reads
     * only target and argument.
     */
    constructor(core: CrashlyticsCore?, error: Throwable?) : this(core, error, Collections.EMPTY_MAP, 12)

    /**
     * The notification manager is accepted but not stored; the controller, action and extras
     * become target, argument and extra for id 18.
     */
    constructor(
        notificationManager: ServiceNotificationManager?,
        controller: SessionController?,
        action: String?,
        extras: Bundle?
    ) : this(controller, action, extras, 18)

    /**
     * Each branch runs synchronously on the calling thread; an exception that a branch does not
     * catch itself propagates out of run() to whatever executes it.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                val dispatcher = target as RendererEventDispatcher
                val sdkInt = PlatformUtils.sdkInt
                // Reaches the analytics collector through the dispatcher's listener and its
                // player.
                val player = dispatcher.listener.player
                val collector = player.analyticsCollector
                // One event time is read and used both as the send time and inside the event, so
                // the two always agree.
                val eventTime = collector.currentPeriodEventTime()
                collector.sendEvent(
                    eventTime,
                    1009,
                    InputFormatEvent(eventTime, argument as TrackFormat, extra as DecoderReuseInfo, 1)
                )
            }
            1 -> {
                val event = target as ErrorEvent
                val code = event.code
                // The exception is cast before the listener is called, so a non-Exception extra
                // fails without notifying the listener.
                val error = extra as Exception
                (argument as ErrorListener).onError(code, event.source, error)
            }
            2 -> {
                val dispatcher = target as MediaEventDispatcher
                val windowIndex = dispatcher.windowIndex
                val loadData = extra as LoadData
                (argument as MediaSourceListener).onMediaLoadData(windowIndex, dispatcher.periodId as PeriodId, loadData)
            }
            3 -> {
                // Same path as id 0 except for event code 1017 and a final InputFormatEvent flag
                // of 0 instead of 1.
                val dispatcher = target as RendererEventDispatcher
                val sdkInt = PlatformUtils.sdkInt
                val player = dispatcher.listener.player
                val collector = player.analyticsCollector
                val eventTime = collector.currentPeriodEventTime()
                collector.sendEvent(
                    eventTime,
                    1017,
                    InputFormatEvent(eventTime, argument as TrackFormat, extra as DecoderReuseInfo, 0)
                )
            }
            4 -> {
                val intent = argument as Intent
                val taskSource = extra as TaskSource
                val service = target as IntentHandlingService
                // The finally block completes the task source with null whether or not
                // handleIntent throws; a thrown exception still leaves run() afterwards.
                try {
                    service.handleIntent(intent)
                } finally {
                    taskSource.setResult(null)
                }
            }
            5 -> {
                val loader = target as BackgroundEmojiLoader
                val callback = argument as LoadCallback
                val executor = extra as ThreadPoolExecutor
                try {
                    // A missing config is turned into an exception so it takes the same failure
                    // path as any error from loading below.
                    val config = EmojiConfigFactory.create(loader.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val fontLoader = config.metadataLoader as FontMetadataLoader
                    // The executor is written under the loader's own lock before load() is started
                    // with a callback bound to that same executor.
                    synchronized(fontLoader.lock) {
                        fontLoader.executor = executor
                    }
                    (config.metadataLoader as MetadataLoader).load(ExecutorLoadCallback(callback, executor))
                } catch (t: Throwable) {
                    // On any failure the callback is told first and only then is the executor shut
                    // down.
                    callback.onFailed(t)
                    executor.shutdown()
                }
            }
            6 -> {
                val container = target as ViewGroup
                val effect = extra as AnimationEffect
                // The view's pending transition is ended in its container before the effect is
                // reported complete to its operation.
                container.endViewTransition(argument as View)
                (effect.animationInfo.operation as Operation).completeEffect(effect)
            }
            7 -> {
                val inFragment = (target as Operation).fragment
                val outFragment = (argument as Operation).fragment
                val transitionImpl = TransitionSupport.impl
            }
            8 -> {
                val callback = extra as Callback
                `PurchasesOrchestrator$Companion$canMakePayments$2$1`.b(
                    target as BillingConnection,
                    argument as AtomicBoolean,
                    callback
                )
            }
            9 -> {
                val application = argument as Application
                val callback = extra as IdentifiersCallback
                GoogleDeviceIdentifiersFetcher.a(target as GoogleDeviceIdentifiersFetcher, application, callback)
            }
            10 -> {
                val input = target as ListenableResult
                val output = argument as SettableResult
                val function = extra as ResultFunction
                // Maps the outcome of input onto output: a value goes through function, a
                // cancellation cancels output, and any failure becomes output's exception.
                val value = try {
                    FutureUtils.getDone(input)
                } catch (e: CancellationException) {
                    // Cancellation is passed on with false as the argument to cancel, and function
                    // is never applied.
                    output.cancel(false)
                    return
                } catch (e: ExecutionException) {
                    // The wrapped cause is stored rather than the wrapper, e.g. an input that
                    // failed with an IOException inside an ExecutionException fails output with
                    // that IOException; the wrapper itself is used only when it has no cause.
                    val cause = e.cause
                    output.setException(cause ?: e)
                    return
                } catch (e: RuntimeException) {
                    output.setException(e)
                    return
                } catch (e: Error) {
                    output.setException(e)
                    return
                }
                // A throw from function is caught separately, so it fails output instead of
                // escaping run().
                try {
                    output.setResult(function.apply(value))
                } catch (t: Throwable) {
                    output.setException(t)
                }
            }
            11 -> {
                val future = target as SettableResult
                val command = argument as PendingCommand
                val result = extra as CommandResult
                try {
                    // The command runs only while the future is not in the cancelled state; on
                    // success the prepared result is set, and any throw from run or set fails the
                    // future instead.
                    if (future.value !is CancelledState) {
                        command.run()
                        future.set(result)
                    }
                } catch (t: Throwable) {
                    future.setException(t)
                }
            }
            12 -> {
                val controller = (target as CrashlyticsCore).controller
                // The thread and time are taken before the checks, so the event records the thread
                // that ran this task.
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val crashHandler = controller.crashHandler
                // Nothing is written while the crash handler is already handling an exception; a
                // missing handler counts as not handling.
                if (crashHandler == null || !crashHandler.isHandlingException.get()) {
                    // Integer division drops the milliseconds, e.g. 12345 ms becomes 12 seconds.
                    val timestampSeconds = currentTimeMillis / 1000L
                    val sessionId = controller.currentSessionId()
                    // With no open session the error is dropped after a warning.
                    if (sessionId == null) {
                        Log.w(
                            "FirebaseCrashlytics",
                            "Tried to write a non-fatal exception while no session was open.",
                            null
                        )
                    } else {
                        val metadata = EventMetadata(Collections.emptyMap<String, String>(), sessionId, timestampSeconds)
                        val coordinator = controller.reportingCoordinator
                        val message = "Persisting non-fatal event for session " + sessionId
                        // Level 2 is Log.VERBOSE, so this message appears only when verbose
                        // logging is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", message, null)
                        }
                        // The throwable is persisted with type "error" and the metadata built
                        // above.
                        coordinator.persistEvent(argument as Throwable, thread, "error", metadata, false)
                    }
                }
            }
            13 -> {
                val bridge = target as PlayerEventBridge
                // The builder is built once and the same list feeds both the queue and the period
                // fields below.
                val periods = (argument as ImmutableListBuilder).build()
                val collector = bridge.analyticsCollector
                val player = collector.player
                val queueTracker = collector.queueTracker
                queueTracker.queue = ImmutableList.copyOf(periods)
                // For an empty list the playing and reading periods keep their earlier values;
                // otherwise the first entry becomes the playing period and extra the reading
                // period.
                if (!periods.isEmpty()) {
                    queueTracker.playingPeriod = periods.get(0) as PeriodId
                    val readingPeriod = extra as PeriodId
                    queueTracker.readingPeriod = readingPeriod
                }
                // The current period is computed only when none is set yet, from the player, the
                // new queue, the playing period and the stored period.
                if ((queueTracker.currentPeriod as PeriodId?) == null) {
                    queueTracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(
                        player,
                        queueTracker.queue as ImmutableList,
                        queueTracker.playingPeriod as PeriodId?,
                        queueTracker.period as TimelinePeriod?
                    )
                }
                // Runs last so the timeline update sees the queue and periods just assigned.
                queueTracker.updateQueue(player.currentTimeline())
            }
            14 -> {
                // The collector is found by unwrapping the wrapper to its listener entry and
                // taking that entry's listener.
                val collector = ((target as ValueWrapper).inner as ListenerEntry).listener as AnalyticsCollector
                val pair = argument as Pair<*, *>
                // The pair supplies a nullable Int first and a nullable PeriodId second, passed
                // with the nullable exception.
                collector.onDrmSessionError(pair.first as Int?, pair.second as PeriodId?, extra as Exception?)
            }
            15 -> {
                val bitmapFuture = target as ListenableResult
                var bitmap: Bitmap? = null
                // A cancelled or failed bitmap future is only logged; the browser item is then
                // built with a null bitmap, so argument is still set in those two cases.
                try {
                    bitmap = FutureUtils.getDone(bitmapFuture) as Bitmap?
                } catch (e: CancellationException) {
                    LogHelper.warn("MLSLegacyStub", "failed to get bitmap", e)
                } catch (e: ExecutionException) {
                    LogHelper.warn("MLSLegacyStub", "failed to get bitmap", e)
                }
                val item = MediaItemConverter.toBrowserItem(extra as MediaEntry, bitmap)
                (argument as SettableResult).set(item)
            }
            16 -> {
                val session = target as LibrarySessionImpl
                val commandChecker = session.commandChecker
                val controller = argument as ControllerInfo
                // The unsubscribe is forwarded only if the controller passes the availability
                // check for command 50002; otherwise nothing happens.
                if (commandChecker.isCommandAvailable(controller, 50002)) {
                    session.libraryCallback.unsubscribe(controller, extra as String)
                }
            }
            17 -> {
                val session = target as SessionImpl
                val controller = argument as ControllerInfo
                // checkNotNull throws IllegalStateException when the identity is null, before
                // either map is touched, so the two stay in step.
                val identity = checkNotNull(controller.identity)
                val controllerKeys = session.controllerKeys
                val key = extra as String
                controllerKeys.b(key, controller)
                // The same key is also recorded under the controller's identity.
                session.identityKeys.add(identity, key)
            }
            18 -> {
                val controller = target as SessionController
                // verifyThread is called before each read of the controller's state in this
                // branch.
                controller.verifyThread()
                val impl = controller.impl
                // A disconnected controller yields the empty command set, so the search finds
                // nothing and the branch does nothing.
                val iterator = (if (!impl.isConnected()) SessionCommands.EMPTY else impl.availableCommands())
                    .commands.unmodifiableIterator()
                var match: SessionCommand? = null
                val action = argument as String
                while (iterator.hasNext()) {
                    val command = iterator.next() as SessionCommand
                    // Only a command with code 0 whose custom action equals the argument matches,
                    // and the first such command ends the search.
                    if (command.commandCode == 0 && command.customAction == action) {
                        match = command
                        break
                    }
                }
                if (match != null) {
                    controller.verifyThread()
                    // Availability is read again after a further thread check, and the match must
                    // still be in the current set.
                    val available = if (!impl.isConnected()) SessionCommands.EMPTY else impl.availableCommands()
                    if (available.commands.contains(match)) {
                        // A new command is built from extra and the action, so the caller's bundle
                        // is what gets sent, not the matched command's.
                        val command = SessionCommand(extra as Bundle, action)
                        val emptyExtras = Bundle.EMPTY
                        controller.verifyThread()
                        // If the connection dropped since the check, an already completed result
                        // with code -100 is used instead of sending anything.
                        val result: ListenableResult = if (impl.isConnected()) {
                            impl.sendCustomCommand(command)
                        } else {
                            FutureUtils.immediateResult(CommandResult(-100))
                        }
                        val callback = CommandCallback(action, 2)
                        // The listener is attached with DirectExecutor.INSTANCE and receives the
                        // result together with a callback holding the action.
                        result.addListener(CallbackRunnable(0, result, callback), DirectExecutor.INSTANCE)
                    }
                }
            }
            19 -> {
                val session = target as SessionImpl
                (argument as Runnable).run()
                session.connectionHelper.connectedControllers.updateController(extra as ControllerInfo)
            }
            20 -> {
                val pending = target as android.support.v4.media.a_2
                val session = pending.c as SessionImpl
                val controller = argument as ControllerInfo
                // The key event goes straight to dispatchMediaButton when the session may dispatch
                // for this controller; otherwise a task is dispatched through the legacy stub,
                // which needs a non-null controller handle.
                if (session.canDispatchKeyEvent(controller)) {
                    session.dispatchMediaButton(extra as KeyEvent, false)
                } else {
                    val handle = checkNotNull(controller.handle)
                    val stub = session.legacyStub
                    stub.dispatch(1, SessionTask(stub, 7), handle)
                }
                // Cleared after either path; a throw in either one leaves it set.
                pending.b = null
            }
            21 -> {
                val service = target as MediaService
                val notificationManager = argument as ServiceNotificationManager
                val controllers = notificationManager.controllers
                val session = extra as ServiceSession
                // A controller is created only the first time a session is seen; later calls only
                // refresh the notification hook.
                val alreadyTracked = controllers.containsKey(session)
                val sessionImpl = session.impl
                if (!alreadyTracked) {
                    val serviceContext = notificationManager.service
                    val listener = ControllerListener(serviceContext, session)
                    val connectionHints = Bundle()
                    // The connection hints carry this boolean and are copied into a new Bundle
                    // before use, so later changes to connectionHints do not reach the controller.
                    connectionHints.putBoolean("androidx.media3.session.MediaNotificationManager", true)
                    val token = sessionImpl.token
                    val emptyExtras = Bundle.EMPTY
                    // The main thread is verified before building a controller tied to the main
                    // looper.
                    PlatformUtils.verifyMainThread()
                    val hintsCopy = Bundle(connectionHints)
                    val mainLooper = Looper.getMainLooper()
                    val controllerFuture = ControllerFuture(mainLooper)
                    var bitmapLoader: ValueWrapper? = null
                    // A bitmap loader is supplied only for a legacy session token; otherwise null
                    // is passed.
                    if (token.impl.isLegacySession()) {
                        bitmapLoader = ValueWrapper(ContextBitmapLoader(serviceContext))
                    }
                    val controller = SessionController(
                        serviceContext, token, hintsCopy, listener, mainLooper, controllerFuture, bitmapLoader
                    )
                    // Initialisation is posted to or run on the main looper, while the future is
                    // stored right away, so a repeat call for the same session sees it as tracked
                    // before it completes.
                    PlatformUtils.postOrRun(Handler(mainLooper), ControllerInitTask(controllerFuture, controller, 0))
                    controllers[session] = controllerFuture
                    // Completion of the controller future is handled on the notification manager's
                    // executor by a CallbackDispatch with id 11.
                    controllerFuture.addListener(
                        CallbackDispatch(notificationManager, controllerFuture, listener, session, 11),
                        notificationManager.executor
                    )
                }
                // Set on every call, whether or not the session was already tracked.
                sessionImpl.notificationHook = NotificationHook(service)
            }
            22 -> {
                val session = target as SessionImpl
                // Player updates are skipped once the session is released.
                if (!session.isReleased()) {
                    val playerWrapper = session.playerWrapper
                    argument as SessionCommandHandler
                    val args = extra as CommandArgs
                    PlayerUpdates.apply(playerWrapper, args)
                }
            }
            else -> {
                // Any id outside 0 to 22, negative ones included, lands here, and the fetcher, url
                // and handler are passed on unchanged.
                val url = argument as String
                OkHttpRemoteConfigFetcher.a(target as OkHttpRemoteConfigFetcher, url, extra as RemoteConfigHandler)
            }
        }
    }
}
