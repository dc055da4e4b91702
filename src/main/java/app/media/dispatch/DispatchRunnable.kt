/*
 * Packs many unrelated deferred actions into one Runnable. Each constructor stores an integer
 * action code in type and two untyped references, target and payload, and run() switches on that
 * code, casting both to whatever that branch expects. Callers must pair each code with matching
 * objects, because a mismatch only surfaces as a ClassCastException when the runnable executes.
 * Code 21 turns the object into a worker that drains a SequentialExecutor queue through
 * runWorker(), reusing payload as the running task, and toString() describes that worker. Other
 * codes cover consent storage, measurement service calls, task continuations and listener
 * delivery, wearable message routing, media session tokens, activity recreation and billing
 * callbacks.
 */
package app.media.dispatch

import android.app.Application
import android.app.Service
import android.app.job.JobParameters
import android.content.ComponentName
import android.content.Intent
import android.media.session.MediaSession
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import app.async.PostExecuteTask
import app.browser.BrowserService
import app.compat.ActivityRecreatorMethods
import app.compat.RecreationCallbacks
import app.concurrent.SequentialExecutor
import app.dispatch3.DispatchAdapter
import app.dispatch4.ServiceConnector
import app.logging.AppLog
import app.settings2.RequestBuilder
import app.tasks.CompletionListener
import app.tasks.ContinuationListener
import app.tasks.FailureListener
import app.tasks.ListenerCompletion
import app.tasks.ResultTransformer
import app.tasks.SuccessListener
import app.tasks.TaskDispatchers
import app.tasks.TaskResult
import app.tasks.TaskResultImpl
import app.text.TextCharsets
import app.text.TextSplitter
import app.wearable.SessionInitInvocation
import app.wearable.Token
import app.wearable.WearMessage
import app.wearlistener.WearEventHandler
import com.adjust.sdk.scheduler.AsyncTaskExecutor
import com.adjust.sdk.scheduler.SingleThreadCachedScheduler
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.data.DataHolder
import com.google.android.gms.internal.pal.V2_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.gms.tasks.RuntimeExecutionException
import de.bellarex.app.wear.WearPlayerService
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import v4.BillingClientCore
import v4.BillingResponse
import v4.BillingResponses
import v4.PurchasesListener

/** Runnable that performs one of several deferred actions, chosen by [type]. */
class DispatchRunnable : Runnable {

    /**
     * Action code that picks the branch in run(). Codes 0 through 28 have their own branches, and
     * any other value falls to the else branch, which treats payload as a billing client.
     */
    @JvmField
    val type: Int
    /**
     * target is the object the action works on, and payload is its argument; for code 21, payload
     * holds the task currently running. Their classes depend on type and are checked only by the
     * casts in run().
     */
    @JvmField
    val target: Any?
    @JvmField
    var payload: Any?

    constructor(action: Int, target: Any?, token: Any?) {
        // In this form the second argument becomes target and the third becomes payload.
        type = action
        this.payload = token
        this.target = target
    }

    /**
     * Here the second argument becomes payload and the third becomes target, the reverse of the
     * three-argument form.
     */
    constructor(action: Int, token: Any?, target: Any?, initialized: Boolean) {
        type = action
        this.payload = token
        this.target = target
    }

    /**
     * Action 7: the session manager is the payload, and the connector runnable is the target that
     * gets queued on it.
     */
    constructor(context: DispatchAdapter, token: SessionManager?, connector: Runnable?) {
        type = 7
        this.payload = token
        this.target = connector
    }

    /**
     * Action 6: the connection result is handled for the connector's task.
     */
    constructor(listener: ServiceConnector, token: ConnectionResult?) {
        type = 6
        this.payload = token
        this.target = listener
    }

    /**
     * Action 0: the proposed consent policy is the payload, checked against the stored one when
     * the action runs.
     */
    constructor(listener: ConsentManager, token: ConsentPolicy?) {
        type = 0
        this.payload = token
        this.target = listener
    }

    /**
     * Action 4: a null ScreenData is allowed and sends an empty screen.
     */
    constructor(listener: ServiceInitTask, token: ScreenData?) {
        type = 4
        this.payload = token
        this.target = listener
    }

    /**
     * Action 21, the executor worker. payload starts as null, meaning no task is running, which
     * toString() relies on.
     */
    constructor(token: SequentialExecutor?) {
        type = 21
        this.target = token
        this.payload = null
    }

    /** Drains the sequential executor's queue on the calling thread. */
    fun runWorker() {
        // Becomes true once this worker has claimed the executor by setting its state to RUNNING
        // (4). Later passes of the loop skip the claim and only poll.
        var hasSetRunning = false
        var interrupted = false
        try {
            while (true) {
                val executor = target as SequentialExecutor
                synchronized(executor.queue) {
                    if (!hasSetRunning) {
                        // Another worker already holds RUNNING, so this one leaves without
                        // touching the queue. This keeps two workers from running tasks of the
                        // same executor at once.
                        if (executor.state == 4) {
                            return
                        }
                        // runCount grows once per successful claim, not once per task.
                        executor.runCount += 1L
                        executor.state = 4
                        hasSetRunning = true
                    }
                    // The task is polled under the queue lock and kept in payload, so toString()
                    // can report it while it runs.
                    payload = executor.queue.poll() as Runnable?
                    if (payload == null) {
                        // The queue is empty, so the state goes back to IDLE (1) before the lock
                        // is released, ending this worker's claim.
                        executor.state = 1
                        return
                    }
                }
                // Clears the thread's interrupt flag before each task and remembers whether any
                // was set. One task's interrupt then does not leak into the next, and the flag is
                // restored in the outer finally.
                interrupted = interrupted or Thread.interrupted()
                try {
                    (payload as Runnable).run()
                } catch (e: RuntimeException) {
                    // A RuntimeException from one task is logged and the loop moves to the next
                    // task. Errors escape the loop instead, and branch 21 of run() resets the
                    // state for them.
                    SequentialExecutor.LOGGER.log(Level.SEVERE, "Exception while executing runnable " + payload, e)
                } finally {
                    payload = null
                }
            }
        } finally {
            // Re-raises the interrupt swallowed by Thread.interrupted() so the caller still sees
            // it.
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    override fun run() {
        when (type) {
            0 -> {
                // Stores the proposed consent settings only if their source takes precedence over
                // the source of the stored settings, then queues follow-up work on the session
                // manager.
                val adapter = target as ConsentManager
                val app = adapter.owner as MeasurementApp
                val issueReporter = app.preferences
                MeasurementApp.checkPreferences(issueReporter)
                issueReporter.ensureReady()
                issueReporter.ensureReady()
                // Reads the currently stored settings so their source can be compared with the
                // proposed one.
                val token = ConsentPolicy.parse(issueReporter.sharedPreferences().getString("dma_consent_settings", null))
                val condition = payload as ConsentPolicy
                val logger = app.logger
                if (ConsentSources.takesPrecedence(condition.source, token.source)) {
                    issueReporter.sharedPreferences().edit().apply {
                        // SharedPreferences.apply() updates memory at once and writes to disk in
                        // the background.
                        putString("dma_consent_settings", condition.serialized)
                        apply()
                    }
                    MeasurementApp.checkLogger(logger)
                    logger.debugLog.logValue(condition, "Setting DMA consent(FE)")
                    val owner = adapter.owner as MeasurementApp
                    val isEnrolled = owner.settings().isEnabled()
                    val sessionManager = com.google.android.gms.internal.play_billing.b1_2.h(owner)
                    // When enabled, a Value task with argument 1 is queued. Otherwise a request is
                    // built and queued only if the manager reports ready, and nothing is queued
                    // when neither condition holds.
                    if (isEnrolled) {
                        sessionManager.enqueue(Value(sessionManager, 1))
                    } else if (sessionManager.isReady()) {
                        sessionManager.enqueue(SendRequestTask(sessionManager, sessionManager.createRequest(false)))
                    }
                } else {
                    MeasurementApp.checkLogger(logger)
                    logger.warningLog.logValue(condition.source, "Lower precedence consent source ignored, proposed source")
                }
            }

            1 -> {
                // Hands the payload to the consent manager reached through the service's c member.
                val listener = target as AppMeasurementDynamiteService
                val consentManager = listener.c.consentManager
                MeasurementApp.checkConsentManager(consentManager)
                consentManager.applyUpdate(payload as V2_2)
            }

            2 -> {
                val session = target as ConsentManager
                session.checkOnWorker()
                // Trigger handling runs only on API 30 and later; on older releases the payload is
                // ignored.
                if (Build.VERSION.SDK_INT >= 30) {
                    val store = (session.owner as MeasurementApp).preferences
                    MeasurementApp.checkPreferences(store)
                    val query = store.triggerTimestamps()
                    for (update in payload as List<UploadTrigger>) {
                        // A trigger is queued when its key has no stored timestamp or the stored
                        // one is older. For example, stored 100 and incoming 150 queues it, while
                        // incoming 100 or less is skipped.
                        if (!query.contains(update.key) || (query.get(update.key) as Long) < update.timestamp) {
                            session.pendingTriggers().add(update)
                        }
                    }
                    // Flushes even when no trigger was added in the loop.
                    session.flushTriggers()
                }
            }

            3 -> {
                val session = target as ConsentManager
                val handler = session.owner as MeasurementApp
                val value = handler.configFetchTask()
                // True only when an id was already stored and differs from the incoming one. A
                // first id (stored null) or the same id does not trigger a reset.
                val token = run {
                    val stored = value.currentId
                    val incoming = payload as String
                    stored != null && stored != incoming
                }
                // The new id is stored before any reset, whether or not a reset follows.
                value.currentId = payload as String
                if (token) {
                    handler.configFetchTask().reset()
                }
            }

            4 -> {
                val initTask = target as ServiceInitTask
                // With no bound service the screen is not sent; the failure is logged and the
                // action ends.
                val session = initTask.service ?: run {
                    val logger = (initTask.measurement as MeasurementApp).logger
                    MeasurementApp.checkLogger(logger)
                    logger.errorLog.log("Failed to send current screen to service")
                    return
                }
                val eligibility = initTask.measurement as MeasurementApp
                try {
                    val local = payload as ScreenData?
                    if (local == null) {
                        session.setCurrentScreen(0L, null, null, eligibility.context.packageName)
                    } else {
                        session.setCurrentScreen(local.screenId, local.screenName, local.screenClass, eligibility.context.packageName)
                    }
                    // Reached only after the remote call succeeds.
                    initTask.onServiceUsed()
                } catch (e: RemoteException) {
                    val logger = (initTask.measurement as MeasurementApp).logger
                    MeasurementApp.checkLogger(logger)
                    val adapter = logger.errorLog
                    // A RemoteException is logged only, and the screen is not resent.
                    adapter.logValue(e, "Failed to send current screen to the service")
                    return
                }
            }

            5 -> ((target as ServiceConnector).task as ServiceInitTask).onDisconnected(payload as ComponentName)
            6 -> {
                val initTask = (target as ServiceConnector).task as ServiceInitTask
                // The service reference is cleared before deciding between retrying and
                // reconnecting.
                initTask.service = null
                val probe = payload as ConnectionResult
                // When h equals 7777, a retry is scheduled after the configured delay. Any other
                // value reconnects at once.
                if (probe.h == 7777) {
                    // The single-thread pool is created on first need and reused by later retries.
                    if (initTask.retryExecutor == null) initTask.retryExecutor = Executors.newScheduledThreadPool(1)
                    initTask.retryExecutor.schedule(
                        RetryRunnable(this, 2),
                        ConfigFlags.RECONNECT_DELAY.value(null) as Long,
                        TimeUnit.MILLISECONDS
                    )
                } else initTask.reconnect()
            }

            7 -> {
                // The initialization and worker-thread checks run first. Then the target runnable
                // is appended to a pending list, created lazily, and runPending() is called.
                val manager = payload as SessionManager
                manager.checkInitialized()
                manager.worker().checkOnThread()
                if (manager.pendingTasks == null) manager.pendingTasks = ArrayList()
                manager.pendingTasks.add(target as Runnable)
                manager.runPending()
            }

            8 -> {
                val job = payload as DispatchAdapter
                // Finishes the job whose JobParameters were stored as target.
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.")
                (job.delegate as Service).let { (it as JobFinisher).finishJob(target as JobParameters) }
            }

            // Handles a continuation that returns a plain value. A canceled source cancels the
            // result task without calling the continuation. Otherwise the continuation's return
            // value, or the exception it throws, completes the result task.
            9 -> if ((payload as TaskResultImpl<*>).canceled) (target as ContinuationListener).resultTask.setCanceled() else {
                val value: Any?
                try {
                    value = (target as ContinuationListener).continuation.then(payload as TaskResult<*>)
                } catch (e: RuntimeExecutionException) {
                    // A RuntimeExecutionException that wraps an Exception is unwrapped, so the
                    // result task fails with the original cause. A non-Exception cause keeps the
                    // wrapper.
                    if (e.cause is Exception) {
                        (target as ContinuationListener).resultTask.setException(e.cause as Exception)
                        return
                    }
                    (target as ContinuationListener).resultTask.setException(e)
                    return
                } catch (e: Exception) {
                    (target as ContinuationListener).resultTask.setException(e)
                    return
                }
                (target as ContinuationListener).resultTask.setResult(value)
            }

            // Handles a continuation that returns another task. The result task is not completed
            // here; the continuation is registered as success, failure and cancel listener on the
            // returned task, so it finishes when that task does.
            10 -> {
                val continuation = target as ContinuationListener
                val then: TaskResult<*>? = try {
                    continuation.continuation.then(payload as TaskResult<*>) as TaskResult<*>?
                } catch (e: RuntimeExecutionException) {
                    if (e.cause is Exception) {
                        continuation.resultTask.setException(e.cause as Exception)
                        return
                    }
                    continuation.resultTask.setException(e)
                    return
                } catch (e: Exception) {
                    continuation.resultTask.setException(e)
                    return
                }

                if (then == null) {
                    // A continuation returning null fails with a NullPointerException instead of
                    // leaving the result pending.
                    continuation.onFailure(NullPointerException("Continuation returned null"))
                } else {
                    val executor = TaskDispatchers.DEFAULT
                    then.addSuccessListener(executor, continuation)
                    then.addFailureListener(executor, continuation)
                    then.addCanceledListener(executor, continuation)
                }
            }

            // Each listener delivery below runs while holding the lock on the completion's source
            // object.
            11 -> synchronized((target as ListenerCompletion).source) {
                ((target as ListenerCompletion).listener as CompletionListener).onComplete(payload as TaskResult<*>)
            }
            12 -> synchronized((target as ListenerCompletion).source) {
                // A null listener means nothing is delivered.
                val couldNotFindService = (target as ListenerCompletion).listener as FailureListener?
                if (couldNotFindService != null) {
                    val e = (payload as TaskResult<*>).exception()
                    com.google.android.gms.common.internal.G_2.h(e)
                    couldNotFindService.onFailure(e)
                }
            }

            13 -> synchronized((target as ListenerCompletion).source) {
                ((target as ListenerCompletion).listener as SuccessListener?)?.onSuccess((payload as TaskResult<*>).result())
            }
            // The transformer held as the completion's source maps the result to a new task.
            // CancellationException cancels the completion, RuntimeExecutionException is unwrapped
            // to its Exception cause, and any other Exception fails it.
            14 -> {
                val continuation = target as ListenerCompletion
                val future: TaskResultImpl<*>
                try {
                    future = (continuation.source as ResultTransformer).transform((payload as TaskResult<*>).result())
                } catch (e: RuntimeExecutionException) {
                    if (e.cause is Exception) {
                        continuation.onFailure(e.cause as Exception)
                        return
                    }
                    continuation.onFailure(e)
                    return
                } catch (e: CancellationException) {
                    continuation.cancel()
                    return
                } catch (e: Exception) {
                    continuation.onFailure(e)
                    return
                }

                // The completion then finishes with whatever the transformed task produces.
                future.addSuccessListener(TaskDispatchers.DEFAULT, continuation)
                future.addFailureListener(TaskDispatchers.DEFAULT, continuation)
                future.addCanceledListener(TaskDispatchers.DEFAULT, continuation)
            }

            // Runs the callable and completes the payload task with its value. Exceptions are
            // stored as they are, other Throwables such as Errors are wrapped in RuntimeException,
            // and payload must not be null.
            15 -> {
                val reference = payload as TaskResultImpl<Any?>?
                try {
                    (target as Callable<Any?>).call().let { reference!!.setResult(it) }
                } catch (e: Exception) {
                    reference!!.setException(e)
                } catch (e: Throwable) {
                    reference!!.setException(RuntimeException(e))
                }
            }

            // Registers both the handler's service and its message listener with the invocation.
            16 -> {
                val task = target as WearEventHandler
                val workManager = payload as SessionInitInvocation
                workManager.register(task.service)
                workManager.register(task.service.messageListener)
            }

            17 -> {
                val handler = payload as WearEventHandler
                val diagnostics = (target as Token).holder
                diagnostics.w
                // If the access throws, a failure while closing the holder is attached to the
                // original as a suppressed exception, and the original is rethrown.
                try {
                    handler.service.javaClass
                } catch (e: Throwable) {
                    if (diagnostics != null) {
                        try {
                            diagnostics.close()
                        } catch (closeError: Throwable) {
                            try {
                                Throwable::class.java.getDeclaredMethod("addSuppressed", Throwable::class.java)
                                    .invoke(e, closeError)
                            } catch (suppressed: Exception) {
                                // attaching the close failure is best effort only
                            }
                        }
                    }
                    throw e
                }
                // On success the holder is closed normally, and a close failure propagates.
                if (diagnostics != null) {
                    diagnostics.close()
                }
            }

            18 -> {
                val holder = payload as DataHolder?
                holder!!.w
                try {
                    (target as WearEventHandler).service.javaClass
                } finally {
                    // Closes the holder whether or not the access throws.
                    holder?.close()
                }
            }

            // Routes a wearable message by its path to WearPlayerService. Paths other than the
            // three below are ignored.
            19 -> {
                val context = (target as WearEventHandler).service
                val event = payload as WearMessage
                AppLog.DEFAULT.debug("onMessageReceived: $event")
                val period = event.path
                val velocities = event.data
                when (period) {
                    "/play" -> {
                        val collider = Intent(context, WearPlayerService::class.java)
                        // The data is decoded and split on "/" into exactly two parts, for example
                        // "12/3" gives station_id 12 and category_id 3. Any other count throws,
                        // and a non-numeric part makes parseInt throw NumberFormatException.
                        val origin = TextSplitter.split(String(velocities, TextCharsets.DEFAULT), arrayOf("/"))
                        if (origin.size != 2) throw Exception("corrupt message event data")
                        val timeScale = Bundle()
                        timeScale.putInt("station_id", Integer.parseInt(origin[0] as String))
                        timeScale.putInt("category_id", Integer.parseInt(origin[1] as String))
                        collider.putExtras(timeScale)
                        context.startService(collider)
                    }

                    "/fetch/sections" -> context.startService(
                        Intent(context, WearPlayerService::class.java)
                    )

                    "/fetch/stations" -> {
                        val extras = Bundle()
                        // The whole decoded data is passed on as the slug.
                        extras.putString("slug", String(velocities, TextCharsets.DEFAULT))
                        val handle = Intent(context, WearPlayerService::class.java)
                        handle.putExtras(extras)
                        context.startService(handle)
                    }
                }
            }

            // Bundles waiting for the session receive its binder under extra_session_binder,
            // provided the list is non-empty and a() returns non-null. The list is cleared either
            // way, and the token always goes to the browser service.
            20 -> {
                val peripheral = target as RequestBuilder
                val listeners = peripheral.pendingExtras as ArrayList<Bundle>
                if (!listeners.isEmpty()) {
                    val token_ = (payload as MediaSessionCompat.Token).a()
                    if (token_ != null) {
                        for (compatToken in listeners) {
                            compatToken.putBinder("extra_session_binder", token_.asBinder())
                        }
                    }
                    listeners.clear()
                }
                (peripheral.service as BrowserService).setSessionToken(
                    (payload as MediaSessionCompat.Token).h as MediaSession.Token
                )
            }

            // An Error escaping the worker puts the executor back to IDLE (1) under the queue lock
            // before rethrowing. Without this, a later worker would find RUNNING and exit at once.
            21 -> try {
                runWorker()
            } catch (e: Error) {
                val executor = target as SequentialExecutor
                synchronized(executor.queue) {
                    executor.state = 1
                }
                throw e
            }

            22 -> (payload as RecreationCallbacks).activity = target
            23 -> (payload as Application).unregisterActivityLifecycleCallbacks(target as RecreationCallbacks)
            24 -> try {
                // Stops the activity through a reflective method, preferring the variant that
                // takes a reason string.
                val method = ActivityRecreatorMethods.PERFORM_STOP_WITH_REASON
                if (method != null) {
                    method.invoke(payload, target, false, "AppCompat recreation")
                } else {
                    ActivityRecreatorMethods.PERFORM_STOP.invoke(payload, target, false)
                }
            } catch (thrown: RuntimeException) {
                // only the platform's own "Unable to stop" failure is passed on
                if (thrown.javaClass == RuntimeException::class.java && thrown.message != null &&
                    thrown.message!!.startsWith("Unable to stop")
                ) {
                    throw thrown
                }
            } catch (thrown: Throwable) {
                // Any other failure is logged and swallowed, so recreation continues.
                Log.e("ActivityRecreator", "Exception while invoking performStopActivity", thrown)
            }

            25 -> ((target as PostExecuteTask).executor as AsyncTaskExecutor<*, Any?>).onPostExecute(payload)
            // Runs the payload first, then keeps taking the head of the scheduler's queue until it
            // is empty or torn down.
            26 -> {
                val scheduler = target as SingleThreadCachedScheduler
                val token = payload as Runnable
                scheduler.tryExecuteRunnable(token)

                while (true) {
                    val next = synchronized(scheduler.queue) {
                        if (scheduler.isTeardown) {
                            // On teardown the loop stops and leaves isThreadProcessing unchanged.
                            return
                        }
                        if (scheduler.queue.isEmpty()) {
                            // Cleared under the lock when the queue runs dry, ending this thread's
                            // processing turn.
                            scheduler.isThreadProcessing = false
                            return
                        }
                        // Taking index 0 keeps tasks in first-in, first-out order.
                        val first = scheduler.queue[0]
                        scheduler.queue.removeAt(0)
                        first
                    }
                    // run outside the lock so new work can be queued meanwhile
                    scheduler.tryExecuteRunnable(next)
                }
            }

            27 -> {
                // Logs the default error response on the billing client with two fixed codes, then
                // hands it to the target callback.
                val consumer = BillingResponses.DEFAULT_ERROR
                (payload as BillingClientCore).logResponse(24, 3, consumer)
                (target as com.revenuecat.purchases.google.usecase.a_2).b(consumer)
            }

            // Delivers the response to the purchases listener if one is set; otherwise only a
            // message is logged.
            28 -> if ((payload as BillingClientCore).broadcastManager.listener != null) {
                ((payload as BillingClientCore).broadcastManager.listener as PurchasesListener).onPurchasesUpdated(target as BillingResponse, null)
            } else com.google.android.gms.internal.play_billing.u_2.h("BillingClient", "No valid listener is set in BroadcastManager")

            else -> {
                // Fallback for every unmatched code: logs the default error with fixed codes and
                // passes it, with null, to the target callback.
                val token = BillingResponses.DEFAULT_ERROR
                (payload as BillingClientCore).logResponse(24, 13, token)
                (target as com.revenuecat.purchases.google.usecase.b_2).a(token, null)
            }
        }
    }

    /**
     * Only the worker form (21) has a custom string. A running task is shown while payload is set;
     * otherwise the executor state is shown, with codes 1 to 4 named and any other value shown as
     * null.
     */
    override fun toString(): String = if (type != 21) super.toString() else
        if (payload != null) "SequentialExecutorWorker{running=$payload}"
        else "SequentialExecutorWorker{state=" + when ((target as SequentialExecutor).state) {
            1 -> "IDLE"
            2 -> "QUEUING"
            3 -> "QUEUED"
            4 -> "RUNNING"
            else -> "null"
        } + "}"
}
