/*
 * Runs one of twenty-nine explicit deferred actions, chosen by the integer kind given at
 * construction, against a target object whose type depends on that kind; a mismatched pairing
 * fails with ClassCastException only when run. Instances are handed to views, executors or
 * threads, and several kinds re-post themselves: kind 8 re-posts to the view's animation loop,
 * kind 18 resubmits itself to a worker executor when called on the main thread, and kind 22 wraps
 * itself in a kind 21 task. Kinds 0 to 28 each have a case, and any other value presses back on a
 * HostActivity.
 */
package app.image;

import app.activity.HostActivity;
import app.animate.AnimatorTask;
import app.appset.AppSetIdProvider;
import app.async.Task;
import app.callbacks.CallbackDispatcher;
import app.callbacks.CombinedTask;
import app.coroutines.ApplicationContextHolder;
import app.coroutines.CoroutineScopes;
import app.dispatch4.AdvertisingHelper;
import app.dispatch4.AdvertisingPoller;
import app.dispatch4.AnalyticsClient;
import app.dispatch4.AnalyticsConfig;
import app.dispatch4.AnalyticsExecutor;
import app.dispatch4.AnalyticsServiceClient;
import app.dispatch4.ContainerHolder;
import app.dispatch4.ContainerRuntime;
import app.dispatch4.ContainerSettings;
import app.dispatch4.ContainerTask;
import app.dispatch4.DispatchAlarm;
import app.dispatch4.ServiceContext;
import app.dispatch4.ServiceHolder;
import app.dispatch4.TagLogger;
import app.dispatch4.TagManagerBackend;
import app.dispatch4.TaggedDelegate;
import app.flush.Flusher;
import app.nav.ItemSelector;
import app.news.NewsPlaybackManager;
import app.news.ReloadQueueCoroutine;
import app.player.MediaItemHolder;
import app.pool.ObjectPool;
import app.refs.ResourceRef;
import app.scheduling.DispatcherKind;
import app.scheduling.DispatcherSet;
import app.scroll.ScrollRunnable;
import app.scroll.ScrollState;
import app.session.Session;
import app.signin.SignInClient;
import app.signin.SignInCoordinator;
import app.sync.SyncGate;
import app.sync.SyncState;
import app.tasks.TaskSource;
import app.timer.PendingTimer;
import app.ui.DialogController;
import app.ui.ScreenCallbacks;
import app.ui.ScreenNavigator;
import app.ui.handlers.TouchView;
import app.views.ViewStore;
import app.worker.WorkerDispatcher;
import app.wrappers.AppContextWrapper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.internal.G_2;
import com.google.android.gms.internal.measurement.B1_2;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.Date;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * Runnable that performs one of several deferred actions on its target, chosen by {@code kind}.
 */
public final class DispatchTask implements Runnable {

    /**
     * Selects the branch of run(): values 0 to 28 pick a specific action, and every other value
     * falls to the back-press default.
     */
    public final int kind;

    /**
     * Object the chosen action works on. It is cast to the type that kind expects each time run()
     * executes, so it must match the kind.
     */
    public final Object target;

    /**
     * Stores both values without checking them; the pairing is verified only by the casts in
     * run().
     */
    public DispatchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 3 loops until interrupted and kind 19 loops forever, so both need a thread of their own.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ConfigLoader) this.target).load();
                return;
            case 1:
                ((ServiceProviderScanner) this.target).refreshServices();
                return;
            case 2:
                PendingTimer pendingTimer = (PendingTimer) this.target;
                // Holds the class-wide PendingTimer lock across both the check and schedule(15),
                // so the two are not split by another holder of that lock; a startTime of -1 skips
                // scheduling.
                synchronized (PendingTimer.lock) {
                    if (pendingTimer.startTime != -1L) {
                        pendingTimer.schedule(15);
                    }
                }
                return;
            case 3:
                Session session = (Session) this.target;
                // Returns only when interrupted. remove() blocks until a tracked reference is
                // enqueued, and each one is cleaned as it arrives.
                while (true) {
                    try {
                        session.cleanup((ResourceRef) ((ReferenceQueue) session.references).remove());
                    } catch (InterruptedException e) {
                        // Catching the exception cleared the interrupt flag, so it is set again
                        // before returning for the code that owns the thread.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 4: {
                TouchView touchView = (TouchView) this.target;
                // Removes any other queued posts of this same runnable from the view, so one
                // pending event is dispatched once.
                touchView.removeCallbacks(this);
                MotionEvent motionEvent = touchView.pendingEvent;
                if (motionEvent == null) {
                    return;
                }
                // Mouse pointers (tool type 3) also stop on hover exit, other pointers only on up.
                boolean isMouse = motionEvent.getToolType(0) == 3;
                int actionMasked = motionEvent.getActionMasked();
                if (isMouse ? actionMasked != 10 && actionMasked != 1 : actionMasked != 1) {
                    // Hover enter (9) and hover move (7) are replayed as action 7 and everything
                    // else as a move (2); for example, a mouse in hover move is re-dispatched as 7
                    // and a held finger as 2.
                    int action = actionMasked != 7 && actionMasked != 9 ? 2 : 7;
                    touchView.dispatchTouch(motionEvent, action, touchView.anchor, false);
                }
                return;
            }
            case 5:
                ((SignInClient) this.target).resetState();
                return;
            case 6:
                // The pool's item must be a SignInClient; its client is passed a reason string
                // built from the client's runtime class name.
                e_2 apiClient = ((SignInClient) ((ObjectPool) this.target).item).client;
                apiClient.disconnect(apiClient.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 7:
                ((SignInCoordinator) this.target).resultSink.deliver(new ConnectionResult(4));
                return;
            case 8:
                ScrollRunnable scrollRunnable = (ScrollRunnable) this.target;
                // Does nothing once running is false; the branch that clears it below is the one
                // path that stops the re-posting loop.
                if (scrollRunnable.running) {
                    boolean startPending = scrollRunnable.pendingStart;
                    ScrollState scrollState = scrollRunnable.state;
                    // The first frame after a start sets the timing state: startTime and lastTime
                    // become now, duration -1 keeps the time limit below from applying, and scale
                    // starts at 0.5.
                    if (startPending) {
                        scrollRunnable.pendingStart = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scrollState.startTime = currentAnimationTimeMillis;
                        scrollState.duration = -1L;
                        scrollState.lastTime = currentAnimationTimeMillis;
                        scrollState.scale = 0.5f;
                    }
                    // Continues while the duration is unset (<= 0) or now is still within
                    // maxDuration past it, and the list can still scroll; for example, duration
                    // 1000 and maxDuration 500 allow frames up to time 1500.
                    if ((scrollState.duration <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scrollState.maxDuration + scrollState.duration) && scrollRunnable.canScroll()) {
                        View targetView = scrollRunnable.targetView;
                        // Sends a synthetic ACTION_CANCEL (3) event at zero coordinates to the
                        // target view once, then recycles it because it came from obtain().
                        if (scrollRunnable.pendingCancel) {
                            scrollRunnable.pendingCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            targetView.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        // A lastTime of zero means the start step above never ran for this scroll,
                        // so no delta can be computed.
                        if (scrollState.lastTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                        float interpolate = scrollState.interpolate(currentAnimationTimeMillis2);
                        long elapsed = currentAnimationTimeMillis2 - scrollState.lastTime;
                        scrollState.lastTime = currentAnimationTimeMillis2;
                        // The step is the elapsed time times 4v−4v² (v is the interpolated value)
                        // times pixelsFactor, truncated to int. For example, v=0.5 gives a factor
                        // of 1, so 16 ms with pixelsFactor 2 scrolls 32 pixels, while v=0 or v=1
                        // scrolls nothing.
                        int delta = (int) ((elapsed * ((interpolate * 4.0f) + (interpolate * (-4.0f) * interpolate)) * scrollState.pixelsFactor));
                        scrollRunnable.listView.scrollListBy(delta);
                        WeakHashMap weakHashMap = ViewStore.views;
                        // Posting itself for the next animation frame keeps the loop going until
                        // the condition above fails.
                        targetView.postOnAnimation(this);
                        return;
                    }
                    // With running cleared, any later run of this task returns at once.
                    scrollRunnable.running = false;
                    return;
                }
                return;
            case 9:
                ((ItemSelector) this.target).select(0);
                return;
            case 10:
                ((Flusher) this.target).flush();
                return;
            case 11:
                AnimatorTask animatorTask = (AnimatorTask) this.target;
                int phase = animatorTask.phase;
                ValueAnimator valueAnimator = animatorTask.animator;
                // Phase 1 cancels the running animation and falls through to phase 2. Both then
                // set phase 3 and animate from the current value down to 0 over 500 ms. Any other
                // phase leaves the animator alone.
                switch (phase) {
                    case 1:
                        valueAnimator.cancel();
                    case 2:
                        animatorTask.phase = 3;
                        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                        valueAnimator.setFloatValues(floatValue, 0.0f);
                        valueAnimator.setDuration(500L);
                        valueAnimator.start();
                        return;
                    default:
                        return;
                }
            case 12:
                ((StaggeredGridLayoutManager) this.target).M0();
                return;
            case 13:
                NewsPlaybackManager newsPlaybackManager = (NewsPlaybackManager) this.target;
                MediaItemHolder mediaItemHolder = newsPlaybackManager.currentItem;
                // With no current item nothing happens. Otherwise the retry count rises by one and
                // a reload coroutine for that item is launched in the manager's scope on the main
                // dispatcher.
                if (mediaItemHolder != null) {
                    newsPlaybackManager.retryCount++;
                    DispatcherSet dispatcherSet = ApplicationContextHolder.context;
                    DispatcherKind dispatcherKind = DispatcherKind.MAIN;
                    ReloadQueueCoroutine reloadQueueCoroutine = new ReloadQueueCoroutine(newsPlaybackManager, mediaItemHolder, null);
                    CoroutineScopes.launch(newsPlaybackManager.scope, dispatcherKind, reloadQueueCoroutine, 2);
                    return;
                }
                return;
            case 14:
                AppSetIdProvider appSetIdProvider = (AppSetIdProvider) this.target;
                Context context = (Context) appSetIdProvider.context;
                // A missing last-used time reads as -1 and leaves the stored ID in place.
                long lastUsedTime = AppSetIdProvider.preferences(context).getLong("app_set_id_last_used_time", -1L);
                // Expiry is the last-used time plus 33696000000 ms. For example, a last use at
                // 1000 expires after 33696001000, and the ID is cleared only once the clock passes
                // that.
                long expiryTime = lastUsedTime != -1 ? lastUsedTime + 33696000000L : -1L;
                if (expiryTime != -1 && System.currentTimeMillis() > expiryTime) {
                    Context context2 = (Context) appSetIdProvider.context;
                    // The ID and its last-used time are removed by two separate synchronous
                    // commits. A failed commit is only logged, so one value can be removed while
                    // the other stays.
                    if (!AppSetIdProvider.preferences(context2).edit().remove("app_set_id").commit()) {
                        String valueOf = String.valueOf(context2.getPackageName());
                        Log.e("AppSet", valueOf.length() != 0 ? "Failed to clear app set ID generated for App ".concat(valueOf) : new String("Failed to clear app set ID generated for App "));
                    }
                    if (!context2.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                        String valueOf2 = String.valueOf(context2.getPackageName());
                        Log.e("AppSet", valueOf2.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(valueOf2) : new String("Failed to clear app set ID last used time for App "));
                        return;
                    }
                    return;
                }
                return;
            case 15:
                ViewPager viewPager = (ViewPager) this.target;
                viewPager.setScrollState(0);
                viewPager.q();
                return;
            case 16: {
                SyncGate syncGate = (SyncGate) this.target;
                boolean tryAcquire;
                // tryAcquire and the update of acquired run inside the gate's monitor, so no other
                // holder of that monitor can act between the check and the flag.
                synchronized (syncGate) {
                    tryAcquire = syncGate.tryAcquire();
                    if (tryAcquire) {
                        synchronized (syncGate) {
                            syncGate.acquired = true;
                        }
                    }
                }
                if (tryAcquire) {
                    SyncState syncState = syncGate.metadataClient.getMetadata();
                    // While the metadata's backoff end time is still in the future, a retry is
                    // scheduled instead of fetching.
                    if (new Date(System.currentTimeMillis()).before(syncState.backoffEndTime)) {
                        syncGate.scheduleRetry();
                        return;
                    }
                    TaskSource taskSource = (TaskSource) syncGate.source;
                    Task primaryTask = taskSource.getPrimaryTask();
                    Task secondaryTask = taskSource.getSecondaryTask();
                    Task combinedTask = B1_2.J(primaryTask, secondaryTask);
                    // Both source tasks feed a CombinedTask continuation run on the gate's
                    // executor, and a CallbackDispatcher of kind 19 holding that continuation is
                    // attached as its completion listener.
                    Task continueWith = combinedTask.continueWith(syncGate.executor, new CombinedTask(syncGate, primaryTask, secondaryTask, 3));
                    B1_2.J(continueWith).addOnCompleteListener(syncGate.executor, new CallbackDispatcher(19, syncGate, continueWith));
                    return;
                }
                return;
            }
            case 17: {
                AnalyticsClient analyticsClient = (AnalyticsClient) this.target;
                // The remaining checks expect the analytics worker thread; checkOnWorkerThread is
                // called before the context is read.
                analyticsClient.ensureInitialized();
                AnalyticsConfig analyticsConfig = (AnalyticsConfig) analyticsClient.config;
                WorkerDispatcher workerDispatcher = analyticsConfig.dispatcher;
                WorkerDispatcher.checkOnWorkerThread();
                Context context3 = analyticsConfig.context;
                G_2.h(context3);
                // Both receiver lookups are cached in static fields after the first run, so later
                // runs reuse the result. The analytics receiver is probed with false and the
                // campaign receiver with true as the last argument.
                Boolean bool = TagLogger.analyticsReceiverEnabled;
                if (bool == null) {
                    bool = Boolean.valueOf(TagLogger.isReceiverEnabled(context3, "com.google.android.gms.analytics.AnalyticsReceiver", false));
                    TagLogger.analyticsReceiverEnabled = bool;
                }
                if (bool.booleanValue()) {
                    if (!TagLogger.isServiceRegistered(context3)) {
                        analyticsClient.logError("AnalyticsService is not registered or is disabled. Analytics service at risk of not starting. See http://goo.gl/8Rd3yj for instructions.");
                    }
                } else {
                    analyticsClient.logWarning("AnalyticsReceiver is not registered or is disabled. Register the receiver for reliable dispatching on non-Google Play devices. See http://goo.gl/8Rd3yj for instructions.");
                }
                Boolean bool2 = CampaignFlags.campaignReceiverEnabled;
                if (bool2 == null) {
                    bool2 = Boolean.valueOf(TagLogger.isReceiverEnabled(context3, "com.google.android.gms.analytics.CampaignTrackingReceiver", true));
                    CampaignFlags.campaignReceiverEnabled = bool2;
                }
                if (!bool2.booleanValue()) {
                    analyticsClient.logWarning("CampaignTrackingReceiver is not registered, not exported or is disabled. Installation campaign tracking is not possible. See http://goo.gl/8Rd3yj for instructions.");
                }
                analyticsClient.getServiceClient().checkConnection();
                // checkCallingOrSelfPermission returns 0 (PERMISSION_GRANTED) when the app holds
                // the permission.
                boolean hasNetworkState = AppContextWrapper.get(analyticsConfig.context).context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0;
                AnalyticsServiceClient analyticsServiceClient = analyticsClient.service;
                // A missing network-state or internet permission sets disabled and disconnects the
                // service. The manifest checks after it still run, but the dispatch step at the
                // end is skipped.
                if (!hasNetworkState) {
                    analyticsClient.logError("Missing required android.permission.ACCESS_NETWORK_STATE. Google Analytics disabled. See http://goo.gl/8Rd3yj for instructions");
                    analyticsClient.ensureInitialized();
                    WorkerDispatcher.checkOnWorkerThread();
                    analyticsClient.disabled = true;
                    analyticsServiceClient.disconnect();
                    analyticsClient.isConnected();
                }
                boolean hasInternet = AppContextWrapper.get(analyticsConfig.context).context.checkCallingOrSelfPermission("android.permission.INTERNET") == 0;
                if (!hasInternet) {
                    analyticsClient.logError("Missing required android.permission.INTERNET. Google Analytics disabled. See http://goo.gl/8Rd3yj for instructions");
                    analyticsClient.ensureInitialized();
                    WorkerDispatcher.checkOnWorkerThread();
                    analyticsClient.disabled = true;
                    analyticsServiceClient.disconnect();
                    analyticsClient.isConnected();
                }
                if (TagLogger.isServiceRegistered(context3)) {
                    analyticsClient.logInfo("AnalyticsService registered in the app manifest and enabled");
                } else {
                    analyticsClient.logWarning("AnalyticsService not registered in the app manifest. Hits might not be delivered reliably. See http://goo.gl/8Rd3yj for instructions.");
                }
                // Dispatch starts only while the client is enabled and the hit store holds at
                // least one hit.
                if (!analyticsClient.disabled && analyticsClient.hitStore.hitCount() != 0L) {
                    analyticsClient.startDispatch();
                }
                analyticsClient.isConnected();
                return;
            }
            case 18: {
                // On the main thread the task resubmits itself to the worker executor and returns,
                // so the alarm work below runs off the main looper.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    WorkerDispatcher workerDispatcher2 = ((DispatchAlarm) this.target).owner.dispatcher;
                    G_2.h(workerDispatcher2);
                    ((AnalyticsExecutor) workerDispatcher2.executor).submit(this);
                    return;
                }
                DispatchAlarm dispatchAlarm = (DispatchAlarm) this.target;
                // pending is cleared before acting. A run that finds it already zero does nothing,
                // so a repeated delivery acts at most once.
                boolean wasPending = dispatchAlarm.pending != 0L;
                dispatchAlarm.pending = 0L;
                if (!wasPending) {
                    return;
                }
                DispatchAlarm dispatchAlarm2 = (DispatchAlarm) this.target;
                // The alarm's own kind picks the job: 0 posts a dispatch delegate, 1 purges stale
                // hits and re-arms, and any other value disconnects a connected service.
                switch (dispatchAlarm2.kind) {
                    case 0:
                        AnalyticsClient analyticsClient2 = (AnalyticsClient) dispatchAlarm2.client;
                        analyticsClient2.post(new TaggedDelegate(analyticsClient2, 0), analyticsClient2.dispatchCallback);
                        return;
                    case 1:
                        AnalyticsClient analyticsClient3 = (AnalyticsClient) dispatchAlarm2.client;
                        try {
                            analyticsClient3.hitStore.deleteStaleHits();
                            analyticsClient3.isConnected();
                        } catch (SQLiteException e2) {
                            analyticsClient3.logException("Failed to delete stale hits", e2);
                        }
                        DispatchAlarm dispatchAlarm3 = analyticsClient3.staleHitsAlarm;
                        WorkerDispatcher workerDispatcher3 = ((AnalyticsConfig) analyticsClient3.config).dispatcher;
                        // 86400000 ms is one day, so the purge repeats daily.
                        dispatchAlarm3.schedule(86400000L);
                        return;
                    default:
                        WorkerDispatcher.checkOnWorkerThread();
                        AnalyticsServiceClient analyticsServiceClient2 = (AnalyticsServiceClient) dispatchAlarm2.client;
                        if (analyticsServiceClient2.isConnected()) {
                            analyticsServiceClient2.logInfo("Inactivity, disconnecting from device AnalyticsService");
                            analyticsServiceClient2.disconnect();
                            return;
                        }
                        return;
                }
            }
            case 19:
                AdvertisingPoller advertisingPoller = (AdvertisingPoller) this.target;
                // Priority 10 is THREAD_PRIORITY_BACKGROUND, which keeps this endless loop from
                // competing with foreground threads.
                Process.setThreadPriority(10);
                while (true) {
                    AdvertisingIdClient.Info info = null;
                    // While disabled nothing is fetched: info stays null, and the loop only
                    // notifies waiters and sleeps.
                    if (advertisingPoller.enabled) {
                        AdvertisingHelper advertisingHelper = advertisingPoller.helper;
                        try {
                            info = AdvertisingIdClient.getAdvertisingIdInfo(advertisingHelper.poller.context);
                        } catch (IllegalStateException e3) {
                            TagLogger.error("IllegalStateException getting Advertising Id Info", e3);
                        } catch (GooglePlayServicesRepairableException e4) {
                            TagLogger.error("GooglePlayServicesRepairableException getting Advertising Id Info", e4);
                        } catch (IOException e5) {
                            TagLogger.error("IOException getting Ad Id Info", e5);
                        } catch (GooglePlayServicesNotAvailableException e6) {
                            // Play services being absent turns off further fetches on this poller;
                            // every other failure is logged and retried on the next cycle.
                            advertisingHelper.poller.enabled = false;
                            TagLogger.error("GooglePlayServicesNotAvailableException getting Advertising Id Info", e6);
                        } catch (Exception e7) {
                            TagLogger.error("Unknown exception. Could not get the Advertising Id Info.", e7);
                        }
                    }
                    if (info != null) {
                        advertisingPoller.info = info;
                        advertisingPoller.lastUpdate = System.currentTimeMillis();
                        TagLogger.debug("Obtained fresh AdvertisingId info from GmsCore.");
                    }
                    // Wakes threads waiting on the poller itself, after any fresh info and
                    // lastUpdate have been written.
                    synchronized (advertisingPoller) {
                        advertisingPoller.notifyAll();
                    }
                    try {
                        synchronized (advertisingPoller.lock) {
                            // Sleeps up to 900000 ms (15 minutes) between polls. A notify on lock
                            // wakes it early, and an interrupt is logged and the loop continues.
                            advertisingPoller.lock.wait(900000L);
                        }
                    } catch (InterruptedException e8) {
                        TagLogger.debug("sleep interrupted in AdvertiserDataPoller thread; continuing");
                    }
                }
            case 20:
                ContainerRuntime containerRuntime = (ContainerRuntime) this.target;
                containerRuntime.pendingLoad = false;
                containerRuntime.container.load();
                return;
            case 21:
                // The target is the kind 22 task that created this one, and that task's own target
                // is the ServiceContext.
                ServiceContext serviceContext = (ServiceContext) ((DispatchTask) this.target).target;
                int status = serviceContext.status;
                // Only statuses 1 and 2 time out. Status becomes 4 and each queued runnable is
                // taken from the head and handed to the executor until the queue is empty; other
                // statuses are left untouched.
                if (status == 1 || status == 2) {
                    serviceContext.status = 4;
                    TagLogger.info("Container load timed out after 5000ms.");
                    while (!serviceContext.pending.isEmpty()) {
                        serviceContext.executor.execute((Runnable) serviceContext.pending.remove());
                    }
                    return;
                }
                return;
            case 22:
                ServiceContext serviceContext2 = (ServiceContext) this.target;
                // Wraps this task in a kind 21 task, so the timeout check runs on the context's
                // executor rather than on the caller's thread.
                serviceContext2.executor.execute(new DispatchTask(this, 21));
                return;
            case 23:
                TagLogger.verbose("App's UI deactivated. Dispatching hits.");
                ServiceHolder serviceHolder = (ServiceHolder) this.target;
                ContainerSettings containerSettings = serviceHolder.connection.service;
                // Hits are dispatched only while connected; a remote failure is logged and not
                // rethrown.
                if (containerSettings.isConnected()) {
                    try {
                        containerSettings.channel.zze();
                        return;
                    } catch (RemoteException e9) {
                        TagLogger.error("Error calling service to dispatch pending events", e9);
                        return;
                    }
                }
                return;
            case 24:
                TagManagerBackend tagManagerBackend = (TagManagerBackend) this.target;
                // With no container loaded only a warning is logged. Otherwise each container gets
                // a kind 0 ContainerTask on its own executor.
                if (tagManagerBackend.containers.isEmpty()) {
                    TagLogger.warning("TagManagerBackend dispatch called without loaded container.");
                    return;
                }
                Iterator it = tagManagerBackend.containers.values().iterator();
                while (it.hasNext()) {
                    ContainerHolder containerHolder = (ContainerHolder) it.next();
                    ContainerTask containerTask = new ContainerTask(containerHolder, 0);
                    containerHolder.executor.execute(containerTask);
                }
                return;
            case 25:
                DialogController dialogController = (DialogController) this.target;
                dialogController.dismissListener.onDismiss(dialogController.dialog);
                return;
            case 26:
                ScreenCallbacks screenCallbacks = (ScreenCallbacks) this.target;
                // The queue is flushed only when it holds entries; an empty queue makes this a
                // no-op.
                if (!screenCallbacks.queue.isEmpty()) {
                    screenCallbacks.flushQueue();
                    return;
                }
                return;
            case 27:
                ((ScreenNavigator) this.target).setActive(true);
                return;
            case 28:
                com.bumptech.glide.f_2 glideTarget = (com.bumptech.glide.f_2) this.target;
                glideTarget.m.b(glideTarget);
                return;
            default:
                // Two exceptions are swallowed when their message matches exactly: an
                // IllegalStateException raised after state saving and a NullPointerException from
                // a missing fragment host handler. Any other message is rethrown.
                try {
                    HostActivity.performBackPressed((HostActivity) this.target);
                    return;
                } catch (IllegalStateException e10) {
                    if (TextUtils.equals(e10.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        return;
                    } else {
                        throw e10;
                    }
                } catch (NullPointerException e11) {
                    NullPointerException nullPointerException = e11;
                    if (TextUtils.equals(nullPointerException.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        return;
                    } else {
                        throw nullPointerException;
                    }
                }
        }
    }
}
