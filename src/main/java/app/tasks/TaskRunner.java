/*
 * Runs one of many unrelated deferred jobs, chosen by the kind code fixed at construction, on
 * whatever thread or executor the Runnable is handed to. Each branch of run() casts target and
 * payload to the types that kind expects, so a mismatched pair fails with ClassCastException only
 * when the job executes. Kinds 16, 21, 25, 26 and 28 delegate to private methods, and the rest are
 * written inline in run(). Some jobs hand work back to an executor: kind 13 swaps its own payload
 * and re-dispatches itself, kind 22 builds kind 19 runners, kind 24 reposts itself, and kind 21
 * can park itself on a pending list. Only kind 0 produces a described toString().
 */
package app.tasks;

import adapters.UpdateCallback;

import app.dispatch4.AnalyticsClient;
import app.dispatch4.AnalyticsController;
import app.dispatch4.AnalyticsServiceClient;
import app.dispatch4.ContainerEvent;
import app.dispatch4.ContainerHolder;
import app.dispatch4.ContainerInitializer;
import app.dispatch4.ContainerInstance;
import app.dispatch4.ContainerLoadTask;
import app.dispatch4.ContainerRuntime;
import app.dispatch4.ContainerSettings;
import analytics.HitConfig;
import app.dispatch4.HitDatabase;
import app.dispatch4.HitRecord;
import analytics.LoadResult;
import app.dispatch4.PreferenceStorage;
import app.dispatch4.PreferenceStore;
import app.dispatch4.ServiceConnection;
import app.dispatch4.ServiceConnector;
import app.dispatch4.TagLogger;
import app.dispatch4.TagManagerBackend;
import analytics.ValueHolder;

import api.ApiCallback;
import api.ApiManager;
import api.ApiRegistry;
import api.ClientKey;
import api.ConnectionDialogHelper;
import api.ConnectionRecord;
import api.FragmentHost;
import api.PackageReceiver;
import api.ResultHolder;
import api.SignInCoordinator;

import appset.AppSetInfo;

import async.InternalFuture;

import auth.SignInResponse;

import availability.AvailabilityHelper;
import availability.PackageState;

import callbacks.ResultListener;

import cast.AppStatus;
import cast.DeviceState;
import cast.DeviceStatus;
import cast.ListUtils;

import channels.ChannelEvent;
import channels.CoroutineScopes;
import channels.EventChannel;
import channels.IoDispatcher;

import completion.CompletionSource;

import concurrent.FutureUtils;

import config.ContainerConfig;

import context.EmptyContext;

import diff.BatchingUpdater;
import diff.DiffOutput;
import diff.DiffResult;
import diff.DiffTask;
import diff.PendingUpdate;
import diff.Snake;

import dispatch.Trampoline;

import helpers.SharedHelper;

import info.InfoLoader;

import app.ipc.BinderProxy;

import app.callbacks.LoadHolder;

import listeners.DeviceListener;

import measurement.AppIdResolver;
import measurement.Callable2;
import app.media.dispatch.ConfigFetchTask;
import app.media.dispatch.ConfigFlags;
import app.media.dispatch.ConsentManager;
import app.media.dispatch.ConsentPolicy;
import app.media.dispatch.ConsentSettings;
import app.media.dispatch.ConsentStatus;
import app.media.dispatch.ConsentType;
import measurement.DelayedTask;
import app.media.dispatch.DiagnosticsLogger;
import app.media.dispatch.EventLoader;
import app.media.dispatch.EventLogger;
import measurement.InstallReferrerConnection;
import app.media.dispatch.JobSchedulerTask;
import measurement.LogChannel;
import app.media.dispatch.MeasurementApp;
import app.media.dispatch.MetadataReader;
import app.media.dispatch.PreferencesStore;
import measurement.ScheduledTask;
import app.media.dispatch.ServiceInitTask;
import app.media.dispatch.ServiceTracker;
import app.media.dispatch.SessionEvent;
import app.media.dispatch.SessionManager;
import app.media.dispatch.SessionState;
import app.media.dispatch.SessionTask;
import measurement.TaskHost;
import measurement.TcfPreferenceListener;
import app.media.dispatch.UploadTask;
import app.media.dispatch.UtilsHelper;

import media.AppMetadata;
import media.DeviceSettings;

import messaging.MessengerClient;
import messaging.MessengerRequest;
import messaging.MessengerTask;

import monitor.HealthMonitor;

import payloads.ChannelPayload;

import platform.ContextUtils;
import platform.ServiceFinder;

import prefs.StringPreference;

import receivers.ReceiverCompat;

import resources.RuntimeResource;

import results.Result;

import runtime.ThreadChecks;

import storage.CastCommand;
import storage.LongPreference;

import strings.ValueNode;

import support.DiffCallback;
import support.DispatchingReceiver;

import tagmanager.MeasurementProxy;
import tagmanager.ServiceHost;

import threading.ThreadGuard;

import wrappers.AppSetStorageException;
import wrappers.Wrapper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.ProgressBar;

import com.google.android.gms.cloudmessaging.zzt;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.internal.G_2;
import com.google.android.gms.internal.measurement.O3_2;
import com.google.android.gms.internal.measurement.T_2;

import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The kind code is the only dispatch key: run() switches on it, and every value other than 0
 * through 28 falls to the default branch, which treats target as a ConsentManager and payload as a
 * Boolean. The typed constructors pin kinds 24 to 29, so the compiler checks those pairs. The
 * generic constructors leave it to the caller to match the kind with the object types.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run() and decides whether toString() builds a described form. It never
     * changes after construction.
     */
    public final int kind;
    /**
     * Not final because kind 13 overwrites it with each task it polls. A runner that is
     * re-dispatched after a batch therefore resumes with the task it polled but has not yet run.
     */
    public Object payload;
    public final Object target;

    /**
     * Generic form that takes payload before target. The kind must match the types the
     * corresponding run() branch casts to.
     */
    public TaskRunner(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Stores the same fields as the three-argument form but takes target before payload. The
     * boolean is never read and only tells the overloads apart, as kind 22 does when it builds
     * kind 19 runners as (19, holder, event, false).
     */
    public TaskRunner(int kind, Object target, Object payload, boolean unused) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 24: the payload host is checked for access and used for reposting from the main thread,
     * and the target is the task that is fired.
     */
    public TaskRunner(ScheduledTask target, TaskHost payload) {
        this.kind = 24;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kind 25: the payload binder is queried about the target connection's package. The third
     * argument is not stored.
     */
    public TaskRunner(InstallReferrerConnection target, com.google.android.gms.internal.measurement.B payload, InstallReferrerConnection unused) {
        this.kind = 25;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kind 26: initMeasurement reads the Callable2's start value and its optional config.
     */
    public TaskRunner(MeasurementApp target, Callable2 payload) {
        this.kind = 26;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kind 27: the event's value decides whether the task's session manager runs its cleared
     * handler or its set handler.
     */
    public TaskRunner(SessionTask target, SessionEvent payload) {
        this.kind = 27;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kind 28: fetchSessionId answers the payload callback.
     */
    public TaskRunner(ConsentManager target, com.google.android.gms.internal.measurement.L_2 payload) {
        this.kind = 28;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kind 29 reaches the default branch, which passes this Boolean to applyConsent.
     */
    public TaskRunner(ConsentManager target, Boolean payload) {
        this.kind = 29;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Sends one hit to the device AnalyticsService when sendHit accepts it. Otherwise it stores
     * the hit in the hits2 table and calls flush(). Before either path it may attach a pending
     * sample as the _m parameter. Database errors raised outside the per-statement handlers are
     * logged and the hit is reported as failed, so nothing propagates to the executor.
     */
    private void deliverHit() {
        AnalyticsClient analyticsClient = (AnalyticsClient) ((AnalyticsController) this.target).client;
        HitRecord hitRecord = (HitRecord) this.payload;
        ThreadGuard.check();
        analyticsClient.checkPreconditions();
        // Missing permissions only change the log message. Delivery still continues below.
        if (analyticsClient.missingNetworkPermissions) {
            analyticsClient.logMessage(3, "Hit delivery not possible. Missing network permissions. See http://goo.gl/8Rd3yj for instructions", null, null, null);
        } else {
            analyticsClient.logHit(hitRecord, "Delivering hit");
        }
        G_2.e("_m");
        Map params = hitRecord.params;
        String str = (String) params.get("_m");
        // Only hits without their own _m value receive the stored sample. A null entry is treated
        // as empty.
        if (TextUtils.isEmpty(str == null ? "" : str)) {
            PreferenceStore preferenceStore = analyticsClient.getController().store;
            PreferenceStorage storage = (PreferenceStorage) preferenceStore.storage;
            String prefix = (String) preferenceStore.prefix;
            long start = storage.prefs.getLong(prefix.concat(":start"), 0L);
            // A start of 0 means no sample window was opened, which gives elapsed 0 and skips
            // sampling. The absolute value stops a start time that is later than the clock from
            // producing a negative age.
            long elapsed = start == 0L ? 0L : Math.abs(start - System.currentTimeMillis());
            long windowMillis = preferenceStore.windowMillis;
            Pair<String, Long> sample = null;
            // Worked example with windowMillis 1000. Elapsed 800 leaves the stored sample
            // untouched. Elapsed 1500 reads value and count, resets the store and uses them.
            // Elapsed 2500 only resets. Every path that reads the store also resets it, so a
            // stored sample is attached to at most one hit.
            if (elapsed >= windowMillis) {
                // Samples older than two windows are discarded
                if (elapsed > windowMillis + windowMillis) {
                    preferenceStore.reset();
                } else {
                    String value = storage.prefs.getString(prefix.concat(":value"), null);
                    long count = storage.prefs.getLong(prefix.concat(":count"), 0L);
                    preferenceStore.reset();
                    // A missing value or a zero count yields no sample, even though the store has
                    // already been reset.
                    if (value != null && count > 0L) {
                        sample = new Pair<>(value, count);
                    }
                }
            }
            if (sample != null) {
                // The count comes first, so value "x" with count 3 gives _m = "3:x". The parameter
                // map is copied into a new HashMap and a fresh HitRecord is built around it.
                // Timestamp, secure flag, sequence, app id and extras are carried over from the
                // original.
                String sampled = sample.second + ":" + sample.first;
                HashMap hashMap = new HashMap(params);
                hashMap.put("_m", sampled);
                hitRecord = new HitRecord(analyticsClient, hashMap, hitRecord.timestamp, hitRecord.secure, hitRecord.sequence, hitRecord.appId, hitRecord.extras);
            }
        }
        analyticsClient.prepareDelivery();
        // When the service accepts the hit, nothing is written locally and flush() is not called.
        if (analyticsClient.serviceClient.sendHit(hitRecord)) {
            analyticsClient.logMessage(3, "Hit sent to the device AnalyticsService for delivery", null, null, null);
            return;
        }
        try {
            HitDatabase database = analyticsClient.database;
            ThreadGuard.check();
            database.checkPreconditions();
            Uri.Builder builder = new Uri.Builder();
            // ht, qt and AppUID are left out of the stored query string. The timestamp and app id
            // are saved in their own columns below.
            for (Map.Entry entry : (Set<Map.Entry>) hitRecord.params.entrySet()) {
                String key = (String) entry.getKey();
                if (!"ht".equals(key) && !"qt".equals(key) && !"AppUID".equals(key)) {
                    builder.appendQueryParameter(key, (String) entry.getValue());
                }
            }
            String hitString = "";
            String encodedQuery = builder.build().getEncodedQuery();
            if (encodedQuery != null) {
                hitString = encodedQuery;
            }
            // A hit whose encoded query is longer than 8192 characters is logged as failed and
            // never stored, but flush() still runs afterwards.
            if (hitString.length() > 8192) {
                database.getHitLogger().logFailedHit(hitRecord, "Hit length exceeds the maximum allowed size");
            } else {
                int maxHits = (Integer) HitConfig.maxStoredHits.get();
                long hitCount = database.countHits();
                // Room is made before inserting. With maxHits 2000 and 2000 rows stored, excess is
                // 2000 - 2000 + 1 = 1, so one id is fetched and deleted. The excess <= 0 branch
                // yields an empty list. If the id query fails, a warning is logged and whatever
                // ids were read so far are deleted.
                if (hitCount > maxHits - 1) {
                    ThreadGuard.check();
                    database.checkPreconditions();
                    long excess = hitCount - maxHits + 1L;
                    List hitIds;
                    if (excess <= 0L) {
                        hitIds = Collections.EMPTY_LIST;
                    } else {
                        SQLiteDatabase db = database.getDatabase();
                        ArrayList ids = new ArrayList<>();
                        Cursor cursor = null;
                        try {
                            // Ordering by hit_id ascending, with the excess as the LIMIT, selects
                            // the lowest ids. deleteHits then removes exactly those rows.
                            cursor = db.query("hits2", new String[]{"hit_id"}, null, null, null, null, "hit_id" + " ASC", Long.toString(excess));
                            if (cursor.moveToFirst()) {
                                do {
                                    ids.add(Long.valueOf(cursor.getLong(0)));
                                } while (cursor.moveToNext());
                            }
                        } catch (SQLiteException e) {
                            database.logWarn("Error selecting hit ids", e);
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        hitIds = ids;
                    }
                    database.logWarn("Store full, deleting hits to make room, count", hitIds.size());
                    database.deleteHits(hitIds);
                }
                SQLiteDatabase db = database.getDatabase();
                ContentValues values = new ContentValues();
                values.put("hit_string", hitString);
                values.put("hit_time", Long.valueOf(hitRecord.timestamp));
                values.put("hit_app_id", Integer.valueOf(hitRecord.appId));
                // The URL column is chosen per hit from its secure flag, using the HitConfig
                // values read at insert time.
                values.put("hit_url", hitRecord.secure ? (String) HitConfig.secureHitUrl.get() : (String) HitConfig.hitUrl.get());
                try {
                    long insert = db.insert("hits2", null, values);
                    // insert returns -1 on failure instead of throwing. Both that case and a
                    // thrown SQLiteException are only logged, so the hit is not stored while
                    // flush() still runs.
                    if (insert == -1L) {
                        database.logErrorMessage("Failed to insert a hit (got -1)");
                    } else {
                        database.logMessage(3, "Hit saved to database. db-id, hit", insert, hitRecord, null);
                    }
                } catch (SQLiteException e) {
                    database.logError("Error storing a hit", e);
                }
            }
            analyticsClient.flush();
        } catch (SQLiteException e) {
            analyticsClient.logError("Delivery failed to save hit to a database", e);
            analyticsClient.getHitLogger().logFailedHit(hitRecord, "deliver: failed to insert hit to database");
        }
    }

    /**
     * Switches the tag container to the preview named by the Uri payload. All checks and the state
     * change happen under the settings lock, and load() is called only after the lock is released.
     * Every failed check logs and returns without changing state.
     */
    private void previewContainer() {
        TagLogger.debug("Preview requested to uri " + String.valueOf((Uri) this.payload));
        Object obj = ((ContainerSettings) this.target).lock;
        synchronized (obj) {
            // In state 2 this runner itself is added to pending instead of being dropped, keeping
            // the same Uri.
            if (((ContainerSettings) this.target).state == 2) {
                TagLogger.debug("Still initializing. Defer preview container loading.");
                ((ContainerSettings) this.target).pending.add(this);
                return;
            }
            // getContainer().first supplies the container id that the Uri is validated against.
            // Without one there is nothing to preview.
            String str = (String) ((ContainerSettings) this.target).getContainer().first;
            if (str == null) {
                TagLogger.warn("Preview failed (no container found)");
                return;
            }
            if (!((ContainerSettings) this.target).validator.isValid((Uri) this.payload, str)) {
                TagLogger.warn("Cannot preview the app with the uri: " + ((Uri) this.payload) + ". Launching current version instead.");
                return;
            }
            // Before initialization the request is logged and dropped, unlike the state-2 case,
            // which queues it.
            if (!((ContainerSettings) this.target).initialized) {
                TagLogger.debug("Deferring container loading for preview uri: " + ((Uri) this.payload) + "(Tag Manager has not been initialized).");
                return;
            }
            TagLogger.verbose("Starting to load preview container: ".concat(String.valueOf((Uri) this.payload)));
            ContainerLoadTask containerLoadTask = ((ContainerSettings) this.target).loader;
            // The loader must be ready and the service reset must succeed. A RemoteException or a
            // loader that is not ready aborts the preview before initialized or state is touched.
            if (containerLoadTask.isReady()) {
                try {
                    containerLoadTask.service.zzi();
                } catch (RemoteException e) {
                    TagLogger.error("Error in resetting service", e);
                    TagLogger.warn("Failed to reset TagManager service for preview");
                    return;
                }
            } else {
                TagLogger.warn("Failed to reset TagManager service for preview");
                return;
            }
            ((ContainerSettings) this.target).initialized = false;
            ((ContainerSettings) this.target).state = 1;
        }
        ((ContainerSettings) this.target).load();
    }

    /**
     * Asks the payload binder about the connection's package. The request bundle carries
     * package_name and is sent as transaction code 1. The reply parcel is recycled after its
     * Bundle is read. A null Bundle and any exception from the transaction are logged to the error
     * channel and not rethrown.
     */
    private void fetchInstallReferrer() {
        InstallReferrerConnection connection = (InstallReferrerConnection) this.target;
        MeasurementApp measurementApp = connection.owner.app;
        EventLogger eventLogger = measurementApp.eventLogger;
        MeasurementApp.requireComponent(eventLogger);
        eventLogger.ensureInitialized();
        Bundle bundle = new Bundle();
        bundle.putString("package_name", connection.packageName);
        com.google.android.gms.internal.measurement.B service = (com.google.android.gms.internal.measurement.B) this.payload;
        try {
            BinderProxy proxy = (com.google.android.gms.internal.measurement.z_2) service;
            Parcel request = proxy.obtainRequest();
            com.google.android.gms.internal.measurement.y_2.b(request, bundle);
            Parcel reply = proxy.transact(1, request);
            Bundle bundle2 = (Bundle) com.google.android.gms.internal.measurement.y_2.a(reply, Bundle.CREATOR);
            reply.recycle();
            if (bundle2 == null) {
                DiagnosticsLogger diagnosticsLogger = measurementApp.logger;
                MeasurementApp.requireComponent(diagnosticsLogger);
                diagnosticsLogger.error.log("Install Referrer Service returned a null response");
            }
        } catch (Exception e) {
            DiagnosticsLogger diagnosticsLogger2 = measurementApp.logger;
            MeasurementApp.requireComponent(diagnosticsLogger2);
            diagnosticsLogger2.error.logWithDetail(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
        }
        EventLogger eventLogger2 = measurementApp.eventLogger;
        MeasurementApp.requireComponent(eventLogger2);
        eventLogger2.ensureInitialized();
        throw new IllegalStateException("Unexpected call on client side");
    }

    /**
     * Brings up the measurement app. It creates and starts the loaders, then initializes utils,
     * preferences, config fetch and job scheduler in that order. After that it logs setup hints,
     * applies consent defaults, reconciles stored identity and schedules trigger-URI fetching.
     * Utils, preferences, config fetch and job scheduler each throw IllegalStateException("Can't
     * initialize twice") if their flag is already set, so this can only succeed once per instance.
     */
    private void initMeasurement() {
        MeasurementApp measurementApp = (MeasurementApp) this.target;
        EventLogger eventLogger = measurementApp.eventLogger;
        MeasurementApp.requireComponent(eventLogger);
        eventLogger.ensureInitialized();
        MetadataReader metadataReader = measurementApp.metadata;
        EventLoader eventLoader = new EventLoader(measurementApp);
        eventLoader.initialize();
        measurementApp.eventLoader = eventLoader;
        Callable2 callable2 = (Callable2) this.payload;
        T_2 initConfig = callable2.config;
        // A null config gives 0 as the third constructor argument.
        ConfigFetchTask configFetchTask = new ConfigFetchTask(measurementApp, callable2.start, initConfig == null ? 0L : initConfig.d);
        configFetchTask.startLoading();
        measurementApp.configFetch = configFetchTask;
        UploadTask uploadTask = new UploadTask(measurementApp);
        uploadTask.startLoading();
        measurementApp.upload = uploadTask;
        ServiceInitTask serviceInitTask = new ServiceInitTask(measurementApp);
        serviceInitTask.startLoading();
        measurementApp.serviceInit = serviceInitTask;
        UtilsHelper utilsHelper = measurementApp.utils;
        // Each component initialized inline here increments startCounter once. The total is
        // compared with expectedComponents further down, and a mismatch is logged.
        if (utilsHelper.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        utilsHelper.ensureInitialized();
        SecureRandom secureRandom = new SecureRandom();
        long nextLong = secureRandom.nextLong();
        // A zero draw is retried once. If the retry is also zero, a warning is logged before
        // randomId is set.
        if (nextLong == 0) {
            nextLong = secureRandom.nextLong();
            if (nextLong == 0) {
                DiagnosticsLogger logger = ((MeasurementApp) utilsHelper.app).logger;
                MeasurementApp.requireComponent(logger);
                logger.internalWarn.log("Utils falling back to Random for random id");
            }
        }
        utilsHelper.randomId.set(nextLong);
        MeasurementApp utilsApp = (MeasurementApp) utilsHelper.app;
        utilsApp.startCounter.incrementAndGet();
        utilsHelper.initialized = true;
        PreferencesStore preferencesStore = measurementApp.preferences;
        if (preferencesStore.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // has_been_opened is read before it is written, so hasBeenOpened is false only on the
        // first launch and true on every later one.
        preferencesStore.prefs = ((MeasurementApp) preferencesStore.app).context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
        preferencesStore.hasBeenOpened = preferencesStore.prefs.getBoolean("has_been_opened", false);
        if (!preferencesStore.hasBeenOpened) {
            SharedPreferences.Editor edit = preferencesStore.prefs.edit();
            edit.putBoolean("has_been_opened", true);
            edit.apply();
        }
        // Negative intervals from the flag are clamped to 0. The monitor keeps its start, count
        // and value under health_monitor: keys in the measurement preferences.
        long max = Math.max(0L, ((Long) ConfigFlags.healthMonitorInterval.get(null)).longValue());
        HealthMonitor healthMonitor = new HealthMonitor();
        healthMonitor.store = preferencesStore;
        G_2.e("health_monitor");
        G_2.b(max > 0);
        healthMonitor.startKey = "health_monitor:start";
        healthMonitor.countKey = "health_monitor:count";
        healthMonitor.valueKey = "health_monitor:value";
        healthMonitor.intervalMillis = max;
        preferencesStore.healthMonitor = healthMonitor;
        ((MeasurementApp) preferencesStore.app).startCounter.incrementAndGet();
        preferencesStore.initialized = true;
        ConfigFetchTask configFetchTask2 = measurementApp.configFetch;
        if (configFetchTask2.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        MeasurementApp measurementApp2 = (MeasurementApp) configFetchTask2.app;
        DiagnosticsLogger logger2 = measurementApp2.logger;
        MeasurementApp.requireComponent(logger2);
        logger2.verbose.logWithDetails(configFetchTask2.versionA, configFetchTask2.versionB, "sdkVersion bundled with app, dynamiteVersion");
        Context context = measurementApp2.context;
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        DiagnosticsLogger logger3 = measurementApp2.logger;
        // Fallbacks used when the lookups fail: versionCode Integer.MIN_VALUE, versionName and
        // appName "Unknown", and installer "unknown". The installer fallback survives only when
        // PackageManager is null or getInstallerPackageName throws.
        int i = Integer.MIN_VALUE;
        String str2 = "unknown";
        String str3 = "Unknown";
        String str4 = str3;
        if (packageManager == null) {
            MeasurementApp.requireComponent(logger3);
            logger3.error.logWithDetail(DiagnosticsLogger.identityOf(packageName), "PackageManager is null, app identity information might be inaccurate. appId");
        } else {
            try {
                str2 = packageManager.getInstallerPackageName(packageName);
            } catch (IllegalArgumentException unused) {
                MeasurementApp.requireComponent(logger3);
                logger3.error.logWithDetail(DiagnosticsLogger.identityOf(packageName), "Error retrieving app installer package name. appId");
            }
            // A null installer becomes manual_install and com.android.vending becomes an empty
            // string. Any other installer name is kept as it is.
            if (str2 == null) {
                str2 = "manual_install";
            } else if ("com.android.vending".equals(str2)) {
                str2 = "";
            }
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // An empty application label keeps the "Unknown" name. versionName and versionCode
                // are copied straight from PackageInfo.
                if (packageInfo != null) {
                    CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                    if (!TextUtils.isEmpty(applicationLabel)) {
                        str4 = applicationLabel.toString();
                    }
                    str3 = packageInfo.versionName;
                    i = packageInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException unused2) {
                MeasurementApp.requireComponent(logger3);
                logger3.error.logWithDetails(DiagnosticsLogger.identityOf(packageName), str4, "Error retrieving package info. appId, appName");
            }
        }
        configFetchTask2.packageName = packageName;
        configFetchTask2.installer = str2;
        configFetchTask2.versionName = str3;
        configFetchTask2.versionCode = i;
        configFetchTask2.appName = str4;
        configFetchTask2.startTime = 0L;
        // Only state 0 means collection is enabled. States 1, 3, 4, 6, 7 and 8 log their specific
        // reason. Any other value, such as 2 or 5, logs a generic disabled message plus an
        // internal error.
        int state = measurementApp2.getState();
        if (state == 0) {
            MeasurementApp.requireComponent(logger3);
            logger3.verbose.log("App measurement collection enabled");
        } else if (state == 1) {
            MeasurementApp.requireComponent(logger3);
            logger3.info.log("App measurement deactivated via the manifest");
        } else if (state == 3) {
            MeasurementApp.requireComponent(logger3);
            logger3.info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
        } else if (state == 4) {
            MeasurementApp.requireComponent(logger3);
            logger3.info.log("App measurement disabled via the manifest");
        } else if (state == 6) {
            MeasurementApp.requireComponent(logger3);
            logger3.warn.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
        } else if (state == 7) {
            MeasurementApp.requireComponent(logger3);
            logger3.info.log("App measurement disabled via the global data collection setting");
        } else if (state != 8) {
            MeasurementApp.requireComponent(logger3);
            logger3.info.log("App measurement disabled");
            MeasurementApp.requireComponent(logger3);
            logger3.internalError.log("Invalid scion state in identity");
        } else {
            MeasurementApp.requireComponent(logger3);
            logger3.info.log("App measurement disabled due to denied storage consent");
        }
        // googleAppId starts empty. It stays empty if resolution throws IllegalStateException or
        // returns an empty value.
        configFetchTask2.googleAppId = "";
        try {
            String resolve = AppIdResolver.resolve(context, measurementApp2.config);
            if (TextUtils.isEmpty(resolve)) {
                resolve = "";
            }
            configFetchTask2.googleAppId = resolve;
            if (state == 0) {
                MeasurementApp.requireComponent(logger3);
                logger3.verbose.logWithDetails(configFetchTask2.packageName, configFetchTask2.googleAppId, "App measurement enabled for app package, google app id");
            }
        } catch (IllegalStateException e2) {
            MeasurementApp.requireComponent(logger3);
            logger3.error.logWithDetails(DiagnosticsLogger.identityOf(packageName), e2, "Fetching Google App Id failed with exception. appId");
        }
        List list = null;
        configFetchTask2.safelistedEvents = null;
        MetadataReader metadataReader2 = measurementApp2.metadata;
        G_2.e("analytics.safelisted_events");
        // The manifest key analytics.safelisted_events holds a string-array resource id. A missing
        // bundle, a missing key or an unresolvable resource leaves list null, and safelistedEvents
        // stays unset.
        BaseBundle readBundle = metadataReader2.readBundle();
        MeasurementApp measurementApp3 = (MeasurementApp) metadataReader2.app;
        Integer arrayResource;
        if (readBundle == null) {
            DiagnosticsLogger logger4 = measurementApp3.logger;
            MeasurementApp.requireComponent(logger4);
            logger4.error.log("Failed to load metadata: Metadata bundle is null");
            arrayResource = null;
        } else if (readBundle.containsKey("analytics.safelisted_events")) {
            arrayResource = Integer.valueOf(readBundle.getInt("analytics.safelisted_events"));
        } else {
            arrayResource = null;
        }
        if (arrayResource != null) {
            try {
                String[] stringArray = measurementApp3.context.getResources().getStringArray(arrayResource.intValue());
                if (stringArray != null) {
                    list = Arrays.asList(stringArray);
                }
            } catch (Resources.NotFoundException e3) {
                DiagnosticsLogger logger4 = measurementApp3.logger;
                MeasurementApp.requireComponent(logger4);
                logger4.error.logWithDetail(e3, "Failed to load string array from metadata: resource not found");
            }
        }
        // An empty array only produces a warning. For a non-empty one, validation stops at the
        // first name that isSafelistedEvent rejects.
        if (list != null) {
            if (list.isEmpty()) {
                MeasurementApp.requireComponent(logger3);
                logger3.warn.log("Safelisted event list is empty. Ignoring");
            } else {
                // The list is only kept when every entry is a valid event name
                boolean valid = true;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    String str5 = (String) it.next();
                    UtilsHelper utilsHelper2 = measurementApp2.utils;
                    MeasurementApp.requireInitialized(utilsHelper2);
                    if (!utilsHelper2.isSafelistedEvent("safelisted event", str5)) {
                        valid = false;
                        break;
                    }
                }
                if (valid) {
                    configFetchTask2.safelistedEvents = list;
                }
            }
        }
        // flag stores ContextUtils.isEligible as 1 or 0, and is forced to 0 when there is no
        // PackageManager.
        if (packageManager != null) {
            configFetchTask2.flag = ContextUtils.isEligible(context) ? 1 : 0;
        } else {
            configFetchTask2.flag = 0;
        }
        ((MeasurementApp) configFetchTask2.app).startCounter.incrementAndGet();
        configFetchTask2.initialized = true;
        JobSchedulerTask jobSchedulerTask = new JobSchedulerTask(measurementApp);
        jobSchedulerTask.startLoading();
        measurementApp.jobScheduler = jobSchedulerTask;
        if (jobSchedulerTask.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // The scheduler is fetched by the jobscheduler service name. This is the last inline setup
        // that increments startCounter before the count check.
        jobSchedulerTask.scheduler = (JobScheduler) ((MeasurementApp) jobSchedulerTask.app).context.getSystemService("jobscheduler");
        ((MeasurementApp) jobSchedulerTask.app).startCounter.incrementAndGet();
        jobSchedulerTask.initialized = true;
        DiagnosticsLogger logger5 = measurementApp.logger;
        MeasurementApp.requireComponent(logger5);
        metadataReader.loadMetadata();
        LogChannel info = logger5.info;
        info.logWithDetail(133005L, "App measurement initialized, version");
        MeasurementApp.requireComponent(logger5);
        info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
        String appId = configFetchTask.getAppId();
        // The hint depends on whether this app id matches the debug app from metadata. The
        // matching case prints how to turn faster debug logging off; otherwise it prints how to
        // turn it on for this app id.
        if (utilsHelper.isDebugEvent(appId, metadataReader.debugApp)) {
            MeasurementApp.requireComponent(logger5);
            info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
        } else {
            MeasurementApp.requireComponent(logger5);
            info.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ".concat(String.valueOf(appId)));
        }
        MeasurementApp.requireComponent(logger5);
        LogChannel debug = logger5.debug;
        debug.log("Debug-level message logging enabled");
        LogChannel error = logger5.error;
        // A mismatch in the component count is only logged, and started is set to true either way.
        if (measurementApp.expectedComponents != measurementApp.startCounter.get()) {
            MeasurementApp.requireComponent(logger5);
            error.logWithDetails(measurementApp.expectedComponents, measurementApp.startCounter.get(), "Not all components initialized");
        }
        measurementApp.started = true;
        EventLogger eventLogger2 = measurementApp.eventLogger;
        MeasurementApp.requireComponent(eventLogger2);
        eventLogger2.ensureInitialized();
        MeasurementApp.requirePresent(measurementApp.jobScheduler);
        int state2 = measurementApp.jobScheduler.getState();
        O3_2.a();
        boolean isFlagEnabled = metadataReader.isFlagEnabled(null, ConfigFlags.triggerUriFetch);
        // Job scheduler state 2 both registers the receiver and schedules a job with the jobDelay
        // flag. The trigger-URI flag with run mode 1 only registers the receiver. For example,
        // state 2 with the flag off still registers and schedules, while state 0 with the flag on
        // and run mode 1 registers without scheduling.
        boolean scheduleJobs = state2 == 2;
        boolean registerReceiver = false;
        if (isFlagEnabled) {
            utilsHelper.ensureInitialized();
            if (utilsHelper.getRunMode() == 1L) {
                registerReceiver = true;
            }
        }
        if (registerReceiver || scheduleJobs) {
            utilsHelper.ensureInitialized();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
            intentFilter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
            DispatchingReceiver receiver = new DispatchingReceiver(utilsApp, 5, false);
            ReceiverCompat.register(utilsApp.context, receiver, intentFilter, 2);
            DiagnosticsLogger diagnosticsLogger = utilsApp.logger;
            MeasurementApp.requireComponent(diagnosticsLogger);
            diagnosticsLogger.debug.log("Registered app receiver");
            if (scheduleJobs) {
                MeasurementApp.requirePresent(measurementApp.jobScheduler);
                measurementApp.jobScheduler.schedule((Long) ConfigFlags.jobDelay.get(null));
            }
        }
        ConsentSettings consentSettings = preferencesStore.getConsentSettings();
        ConsentStatus adStorage = metadataReader.getConsentDefault("google_analytics_default_allow_ad_storage", false);
        ConsentStatus analyticsStorage = metadataReader.getConsentDefault("google_analytics_default_allow_analytics_storage", false);
        ConsentStatus uninitialized = ConsentStatus.UNINITIALIZED;
        ConsentManager consent = measurementApp.consent;
        ConsentSettings manifestSettings;
        // Manifest defaults for ad and analytics storage take effect only if at least one of them
        // is set and isAllowed(-10, stored consent_source) holds, with 100 used when no source is
        // stored. They are then written with true as the second argument and replace
        // consentSettings for the applySettings call below.
        if ((adStorage != uninitialized || analyticsStorage != uninitialized) && ConsentSettings.isAllowed(-10, preferencesStore.getPrefs().getInt("consent_source", 100))) {
            EnumMap map = new EnumMap<>(ConsentType.class);
            map.put(ConsentType.AD_STORAGE, adStorage);
            map.put(ConsentType.ANALYTICS_STORAGE, analyticsStorage);
            manifestSettings = new ConsentSettings(map, -10);
        } else {
            // Without usable manifest defaults, an app with a GMP app id whose stored source is 0,
            // 10, 30 or 40 gets an empty ConsentSettings with source -10, written with false.
            // consentSettings keeps the stored value for applySettings.
            if (!TextUtils.isEmpty(measurementApp.getIdentity().getGmpAppId())) {
                int source = consentSettings.source;
                if (source == 0 || source == 30 || source == 10 || source == 40) {
                    MeasurementApp.requireActive(consent);
                    consent.setConsent(new ConsentSettings(-10), false);
                }
            }
            manifestSettings = null;
        }
        if (manifestSettings != null) {
            MeasurementApp.requireActive(consent);
            consent.setConsent(manifestSettings, true);
            consentSettings = manifestSettings;
        }
        MeasurementApp.requireActive(consent);
        consent.applySettings(consentSettings);
        preferencesStore.ensureInitialized();
        // The source parsed from the stored DMA settings gates the manifest ad_user_data default,
        // the same way consent_source gates the storage defaults.
        int dmaSource = ConsentPolicy.parse(preferencesStore.getPrefs().getString("dma_consent_settings", null)).source;
        ConsentStatus adPersonalization = metadataReader.getConsentDefault("google_analytics_default_allow_ad_personalization_signals", true);
        LogChannel verbose = logger5.verbose;
        // The ad personalization default is only logged here and never applied.
        if (adPersonalization != uninitialized) {
            MeasurementApp.requireComponent(logger5);
            verbose.logWithDetail(adPersonalization, "Default ad personalization consent from Manifest");
        }
        ConsentStatus adUserData = metadataReader.getConsentDefault("google_analytics_default_allow_ad_user_data", true);
        // There are three exclusive paths. A set manifest ad_user_data default wins when isAllowed
        // permits it. Otherwise, with a GMP app id and a DMA source of 0 or 30, an all-null policy
        // with source -10 is written. Otherwise, with no GMP app id, the config bundle is parsed
        // with source 30 and applied only when at least one of its statuses is not UNINITIALIZED.
        if (adUserData != uninitialized && ConsentSettings.isAllowed(-10, dmaSource)) {
            MeasurementApp.requireActive(consent);
            EnumMap map = new EnumMap<>(ConsentType.class);
            map.put(ConsentType.AD_USER_DATA, adUserData);
            consent.setPolicy(new ConsentPolicy(map, -10, null, null), true);
        } else if (!TextUtils.isEmpty(measurementApp.getIdentity().getGmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
            MeasurementApp.requireActive(consent);
            consent.setPolicy(new ConsentPolicy((Boolean) null, -10, (Boolean) null, (String) null), true);
        } else if (TextUtils.isEmpty(measurementApp.getIdentity().getGmpAppId())) {
            T_2 config = callable2.config;
            if (config != null) {
                Bundle bundle = config.s;
                if (bundle != null && ConsentSettings.isAllowed(30, dmaSource)) {
                    ConsentPolicy bundlePolicy = ConsentPolicy.fromBundle(30, bundle);
                    Iterator it = bundlePolicy.statuses.values().iterator();
                    while (it.hasNext()) {
                        if ((ConsentStatus) it.next() != uninitialized) {
                            MeasurementApp.requireActive(consent);
                            consent.setPolicy(bundlePolicy, true);
                            break;
                        }
                    }
                }
            }
        }
        Boolean booleanFlag = metadataReader.getBooleanFlag("google_analytics_tcf_data_enabled");
        MeasurementApp consentApp = (MeasurementApp) consent.app;
        // A missing google_analytics_tcf_data_enabled flag counts as enabled. The listener and its
        // DelayedTask are created only when the listener is null and are reused afterwards. The
        // listener is registered on the default preferences before startTcf runs.
        if (booleanFlag == null || booleanFlag.booleanValue()) {
            MeasurementApp.requireComponent(logger5);
            debug.log("TCF client enabled.");
            MeasurementApp.requireActive(consent);
            consent.ensureInitialized();
            DiagnosticsLogger diagnosticsLogger2 = consentApp.logger;
            MeasurementApp.requireComponent(diagnosticsLogger2);
            diagnosticsLogger2.debug.log("Register tcfPrefChangeListener.");
            if (consent.tcfListener == null) {
                consent.tcfHandler = new DelayedTask(consent, consentApp, 2);
                consent.tcfListener = new TcfPreferenceListener(consent);
            }
            PreferencesStore preferencesStore2 = consentApp.preferences;
            MeasurementApp.requireInitialized(preferencesStore2);
            preferencesStore2.getDefaultPrefs().registerOnSharedPreferenceChangeListener(consent.tcfListener);
            MeasurementApp.requireActive(consent);
            consent.startTcf();
        }
        LongPreference longPreference = preferencesStore.firstOpen;
        long firstOpenValue = longPreference.get();
        long j = measurementApp.firstOpenTime;
        // The first-open time is written only when none is stored, so later launches keep the
        // original value.
        if (firstOpenValue == 0) {
            MeasurementApp.requireComponent(logger5);
            verbose.logWithDetail(j, "Persisting first open");
            longPreference.set(j);
        }
        MeasurementApp.requireActive(consent);
        ValueHolder tracker = consent.tracker;
        // A stale tracker value clears the lastValue preference of the app that the tracker holds.
        if (tracker.hasValue() && tracker.isStale()) {
            PreferencesStore trackerPrefs = ((MeasurementApp) tracker.value).preferences;
            MeasurementApp.requireInitialized(trackerPrefs);
            trackerPrefs.lastValue.write(null);
        }
        // When the app is not ready but is enabled, each missing permission, receiver or service
        // is logged, followed by the final upload error. An app that is neither ready nor enabled
        // logs nothing here.
        if (!measurementApp.isReady()) {
            if (measurementApp.isEnabled()) {
                if (!utilsHelper.hasPermission("android.permission.INTERNET")) {
                    MeasurementApp.requireComponent(logger5);
                    error.log("App is missing INTERNET permission");
                }
                if (!utilsHelper.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                    MeasurementApp.requireComponent(logger5);
                    error.log("App is missing ACCESS_NETWORK_STATE permission");
                }
                Context context2 = measurementApp.context;
                // Receiver and service registration are checked only when ServiceFinder reports
                // the context as not disabled and the metadata is not passive.
                if (!ServiceFinder.forContext(context2).isDisabled() && !metadataReader.isPassive()) {
                    if (!UtilsHelper.isReceiverRegistered(context2)) {
                        MeasurementApp.requireComponent(logger5);
                        error.log("AppMeasurementReceiver not registered/enabled");
                    }
                    if (!UtilsHelper.isServiceRegistered(context2)) {
                        MeasurementApp.requireComponent(logger5);
                        error.log("AppMeasurementService not registered/enabled");
                    }
                }
                MeasurementApp.requireComponent(logger5);
                error.log("Uploading is not possible. App measurement disabled");
            }
        } else {
            boolean noGmpAppId = TextUtils.isEmpty(measurementApp.getIdentity().getGmpAppId());
            StringPreference appInstanceId = preferencesStore.appInstanceId;
            if (!noGmpAppId) {
                String appId2 = measurementApp.getIdentity().getGmpAppId();
                preferencesStore.ensureInitialized();
                String string = preferencesStore.getPrefs().getString("gmp_app_id", null);
                // When both the current and the stored GMP app ids are non-empty and they differ,
                // all measurement preferences are cleared except measurement_enabled, which is
                // read first and written back. The container cache and the service are reset,
                // first-open is re-persisted and the app instance id is dropped. For example,
                // stored "a" and current "b" triggers this, while a missing stored id only records
                // "b".
                if (!TextUtils.isEmpty(appId2) && !TextUtils.isEmpty(string)) {
                    G_2.h(appId2);
                    if (!appId2.equals(string)) {
                        MeasurementApp.requireComponent(logger5);
                        info.log("Rechecking which service to use due to a GMP App Id change");
                        preferencesStore.ensureInitialized();
                        preferencesStore.ensureInitialized();
                        Boolean bool;
                        if (preferencesStore.getPrefs().contains("measurement_enabled")) {
                            bool = preferencesStore.getPrefs().getBoolean("measurement_enabled", true);
                        } else {
                            bool = null;
                        }
                        SharedPreferences.Editor edit2 = preferencesStore.getPrefs().edit();
                        edit2.clear();
                        edit2.apply();
                        if (bool != null) {
                            preferencesStore.ensureInitialized();
                            SharedPreferences.Editor edit3 = preferencesStore.getPrefs().edit();
                            edit3.putBoolean("measurement_enabled", bool);
                            edit3.apply();
                        }
                        measurementApp.getContainer().clearCache();
                        measurementApp.serviceInit.reset();
                        measurementApp.serviceInit.reconnect();
                        longPreference.set(j);
                        appInstanceId.write(null);
                    }
                }
                // The current id is stored on every ready start, so the comparison above sees the
                // id saved by the previous ready start.
                String appId3 = measurementApp.getIdentity().getGmpAppId();
                preferencesStore.ensureInitialized();
                SharedPreferences.Editor edit4 = preferencesStore.getPrefs().edit();
                edit4.putString("gmp_app_id", appId3);
                edit4.apply();
            }
            // The app instance id is wiped when analytics storage consent is not granted, and this
            // happens before the id is read into appIdValue.
            if (!preferencesStore.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                appInstanceId.write(null);
            }
            MeasurementApp.requireActive(consent);
            String read = appInstanceId.read();
            consent.appIdValue.set(read);
            // Loading the class only tests that it is present. When it is absent, a leftover
            // remote config preference is logged and cleared.
            try {
                utilsApp.context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
            } catch (ClassNotFoundException unused3) {
                StringPreference stringPreference3 = preferencesStore.remoteConfig;
                if (!TextUtils.isEmpty(stringPreference3.read())) {
                    MeasurementApp.requireComponent(logger5);
                    logger5.internalWarn.log("Remote config removed with active feature rollouts");
                    stringPreference3.write(null);
                }
            }
            if (!TextUtils.isEmpty(measurementApp.getIdentity().getGmpAppId())) {
                boolean isEnabled = measurementApp.isEnabled();
                SharedPreferences prefs = preferencesStore.prefs;
                // deferred_analytics_collection is written only when neither the preferences nor
                // the metadata already set it, and its value is the inverse of isEnabled.
                if ((prefs == null ? true : !prefs.contains("deferred_analytics_collection")) && !metadataReader.isDeferred()) {
                    preferencesStore.setDeferred(!isEnabled);
                }
                if (isEnabled) {
                    MeasurementApp.requireActive(consent);
                    consent.startCollection();
                }
                ServiceTracker serviceTracker = measurementApp.tracker;
                MeasurementApp.requireActive(serviceTracker);
                serviceTracker.service.stop();
                measurementApp.getMetrics().record(new AtomicReference<>());
                measurementApp.getMetrics().update(preferencesStore.sessionStore.read());
            }
        }
        O3_2.a();
        if (metadataReader.isFlagEnabled(null, ConfigFlags.triggerUriFetch)) {
            utilsHelper.ensureInitialized();
            if (utilsHelper.getRunMode() == 1L) {
                // Worked example with a flag of 90 seconds: 90000 plus 0 to 4999 ms of jitter.
                // After 60000 ms of uptime the wait is about 30000 to 34999 ms. Once uptime passes
                // the target, the wait floors at 500 ms. Only waits longer than 500 ms are logged.
                long delay = ((Integer) ConfigFlags.triggerUriDelaySeconds.get(null)).intValue() * 1000L + new Random().nextInt(5000);
                long max2 = Math.max(500L, delay - SystemClock.elapsedRealtime());
                if (max2 > 500L) {
                    MeasurementApp.requireComponent(logger5);
                    verbose.logWithDetail(max2, "Waiting to fetch trigger URIs until some time after boot. Delay in millis");
                }
                MeasurementApp.requireActive(consent);
                consent.ensureInitialized();
                // The trigger DelayedTask is created once and then rescheduled with the computed
                // wait.
                if (consent.triggerHandler == null) {
                    consent.triggerHandler = new DelayedTask(consent, consentApp, 0);
                }
                consent.triggerHandler.schedule(max2);
            }
        }
        // Set last, after all consent and identity work has finished.
        preferencesStore.initialized2.set(true);
    }

    /**
     * The payload callback receives the stored session id only when analytics storage consent is
     * granted, the session has not expired at the current time and the stored value is nonzero. In
     * every other case the callback is invoked with null, and a RemoteException from that call is
     * logged.
     */
    private void fetchSessionId() {
        ConsentManager consentManager = (ConsentManager) this.target;
        ServiceTracker serviceTracker = ((MeasurementApp) consentManager.app).tracker;
        MeasurementApp.requireActive(serviceTracker);
        MeasurementApp measurementApp = (MeasurementApp) serviceTracker.app;
        PreferencesStore preferencesStore = measurementApp.preferences;
        MeasurementApp.requireInitialized(preferencesStore);
        Long l;
        if (!preferencesStore.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
            DiagnosticsLogger diagnosticsLogger = measurementApp.logger;
            MeasurementApp.requireComponent(diagnosticsLogger);
            diagnosticsLogger.warn.log("Analytics storage consent denied; will not get session id");
            l = null;
        } else {
            PreferencesStore preferencesStore2 = measurementApp.preferences;
            MeasurementApp.requireInitialized(preferencesStore2);
            if (!preferencesStore2.isSessionExpired(System.currentTimeMillis())) {
                LongPreference longPreference = preferencesStore2.session;
                if (longPreference.get() != 0) {
                    l = Long.valueOf(longPreference.get());
                } else {
                    l = null;
                }
            } else {
                l = null;
            }
        }
        MeasurementApp measurementApp2 = (MeasurementApp) consentManager.app;
        com.google.android.gms.internal.measurement.L_2 sessionCallback = (com.google.android.gms.internal.measurement.L_2) this.payload;
        if (l != null) {
            UtilsHelper utilsHelper = measurementApp2.utils;
            MeasurementApp.requireInitialized(utilsHelper);
            utilsHelper.deliverSessionId(sessionCallback, l);
            return;
        }
        try {
            sessionCallback.n(null);
        } catch (RemoteException e2) {
            DiagnosticsLogger diagnosticsLogger2 = measurementApp2.logger;
            MeasurementApp.requireComponent(diagnosticsLogger2);
            diagnosticsLogger2.error.logWithDetail(e2, "getSessionId failed with exception");
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        // Each case casts target and payload for its kind and then returns. The constructors show
        // which argument order each kind uses.
        switch (this.kind) {
            case 0: {
                // Kind 0 turns a completed future into one callback. An ExecutionException reports
                // its cause, while a RuntimeException or Error from getDone is reported as itself.
                // onSuccess runs only for a value obtained without an exception.
                PendingResult pendingResult = (PendingResult) this.payload;
                ResultCallback resultCallback = (ResultCallback) this.target;
                Throwable failure = null;
                if (pendingResult instanceof InternalFuture) {
                    // Failed futures expose their cause without blocking
                    BaseFuture baseFuture = (BaseFuture) pendingResult;
                    if (baseFuture instanceof DirectResult) {
                        Object value = baseFuture.value;
                        if (value instanceof Failure) {
                            failure = ((Failure) value).cause;
                        }
                    }
                    if (failure != null) {
                        resultCallback.onFailure(failure);
                        return;
                    }
                }
                Object result;
                try {
                    result = FutureUtils.getDone(pendingResult);
                } catch (ExecutionException e) {
                    resultCallback.onFailure(e.getCause());
                    return;
                } catch (RuntimeException e2) {
                    resultCallback.onFailure(e2);
                    return;
                } catch (Error e3) {
                    resultCallback.onFailure(e3);
                    return;
                }
                resultCallback.onSuccess(result);
                return;
            }
            case 1: {
                // Kind 1 merges a device status into the cached state and fires one listener
                // callback per aspect. Volume counts as changed only for a non-NaN value that
                // differs by more than 1e-07, or when muted flips. For example, 0.5 to 0.50000005
                // differs by 5e-8 and is ignored. While firstStatusUpdate is true, the volume,
                // input and standby callbacks fire even without a change, and the flag is cleared
                // at the end.
                DeviceStatus deviceStatus = (DeviceStatus) this.target;
                AppMetadata metadata = deviceStatus.metadata;
                DeviceState deviceState = (DeviceState) this.payload;
                boolean sameMetadata = ListUtils.equal(metadata, deviceState.metadata);
                DeviceListener deviceListener = deviceState.listener;
                if (!sameMetadata) {
                    deviceState.metadata = metadata;
                    deviceListener.onMetadataChanged();
                }
                double volume = deviceStatus.volume;
                boolean volumeChanged;
                if (!Double.isNaN(volume) && Math.abs(volume - deviceState.volume) > 1e-07) {
                    deviceState.volume = volume;
                    volumeChanged = true;
                } else {
                    volumeChanged = false;
                }
                boolean muted = deviceStatus.muted;
                if (muted != deviceState.muted) {
                    deviceState.muted = muted;
                    volumeChanged = true;
                }
                Double.isNaN(deviceStatus.level);
                DeviceState.LOG.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", volumeChanged, deviceState.firstStatusUpdate);
                if (deviceListener != null && (volumeChanged || deviceState.firstStatusUpdate)) {
                    deviceListener.onVolumeChanged();
                }
                int activeInput = deviceStatus.activeInput;
                boolean inputChanged;
                if (activeInput != deviceState.activeInput) {
                    deviceState.activeInput = activeInput;
                    inputChanged = true;
                } else {
                    inputChanged = false;
                }
                DeviceState.LOG.debug("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", inputChanged, deviceState.firstStatusUpdate);
                if (deviceListener != null && (inputChanged || deviceState.firstStatusUpdate)) {
                    deviceListener.onActiveInputChanged();
                }
                int standbyState = deviceStatus.standbyState;
                boolean standbyChanged;
                if (standbyState != deviceState.standbyState) {
                    deviceState.standbyState = standbyState;
                    standbyChanged = true;
                } else {
                    standbyChanged = false;
                }
                DeviceState.LOG.debug("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", standbyChanged, deviceState.firstStatusUpdate);
                if (deviceListener != null && (standbyChanged || deviceState.firstStatusUpdate)) {
                    deviceListener.onStandbyStateChanged();
                }
                // Settings are stored when they differ, without any callback.
                DeviceSettings settings = deviceStatus.settings;
                if (!ListUtils.equal(deviceState.settings, settings)) {
                    deviceState.settings = settings;
                }
                deviceState.firstStatusUpdate = false;
                return;
            }
            case 2: {
                // Kind 2 applies the same compare, store and notify pattern to the application
                // status text, using its own first-update flag.
                boolean z3 = false;
                boolean e4 = ListUtils.equal(((AppStatus) this.target).statusText, ((DeviceState) this.payload).applicationStatus);
                DeviceState deviceState = (DeviceState) this.payload;
                if (!e4) {
                    deviceState.applicationStatus = ((AppStatus) this.target).statusText;
                    z3 = true;
                }
                DeviceState.LOG.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", Boolean.valueOf(z3), Boolean.valueOf(((DeviceState) this.payload).firstApplicationUpdate));
                DeviceListener deviceListener = ((DeviceState) this.payload).listener;
                if (deviceListener != null && (z3 || ((DeviceState) this.payload).firstApplicationUpdate)) {
                    deviceListener.onStatusChanged();
                }
                ((DeviceState) this.payload).firstApplicationUpdate = false;
                return;
            }
            case 3: {
                // Kind 3 handles a bound service under the client's lock. A null binder or a
                // failed Wrapper construction fails the client. Otherwise state becomes 2 and a
                // MessengerTask in mode 0 is queued on the owner's executor.
                MessengerClient messengerClient = (MessengerClient) this.payload;
                IBinder iBinder = (IBinder) this.target;
                synchronized (messengerClient) {
                    if (iBinder == null) {
                        messengerClient.fail("Null service connection");
                    } else {
                        try {
                            messengerClient.messenger = new Wrapper(iBinder);
                        } catch (RemoteException e5) {
                            messengerClient.fail(e5.getMessage());
                            return;
                        }
                        messengerClient.state = 2;
                        ((ScheduledExecutorService) messengerClient.owner.executor).execute(new MessengerTask(messengerClient, 0));
                    }
                }
                return;
            }
            case 4: {
                // Kind 4 is a request timeout. Under the client lock, a request still in pending
                // is removed, failed with the timeout error and followed by maybeUnbind. An id
                // that is no longer in pending makes this a no-op.
                MessengerClient messengerClient2 = (MessengerClient) this.payload;
                int requestId = ((MessengerRequest) this.target).requestId;
                synchronized (messengerClient2) {
                    MessengerRequest messengerRequest = (MessengerRequest) messengerClient2.pending.get(requestId);
                    if (messengerRequest != null) {
                        Log.w("MessengerIpcClient", "Timing out request: " + requestId);
                        messengerClient2.pending.remove(requestId);
                        messengerRequest.fail(new zzt("Timed out waiting for response", null));
                        messengerClient2.maybeUnbind();
                    }
                }
                return;
            }
            case 5: {
                // Kind 5 reacts to the connection result for one client, if its record still
                // exists. A nonzero h fails the record; otherwise ready is set. A sign-in client
                // requests the remote service here only if kind 7 has already stored an accessor;
                // if not, kind 7 makes that call once it sees ready. Other clients connect with
                // their connectionless scopes, and a SecurityException disconnects the client and
                // fails it with code 10.
                ApiManager apiManager = (ApiManager) this.target;
                ConnectionRecord connectionRecord = (ConnectionRecord) ((ApiRegistry) apiManager.registry).clients.get((ClientKey) apiManager.key);
                if (connectionRecord != null) {
                    ConnectionResult connectionResult = (ConnectionResult) this.payload;
                    if (connectionResult.h != 0) {
                        connectionRecord.onFailed(connectionResult, null);
                        return;
                    }
                    apiManager.ready = true;
                    com.google.android.gms.common.api.e_2 client = (com.google.android.gms.common.api.e_2) apiManager.client;
                    if (client.requiresSignIn()) {
                        if (apiManager.ready) {
                            com.google.android.gms.common.internal.m_2 accessor = (com.google.android.gms.common.internal.m_2) apiManager.accessor;
                            if (accessor != null) {
                                client.getRemoteService(accessor, (Set) apiManager.scopes);
                            }
                        }
                        return;
                    }
                    try {
                        client.getRemoteService(null, client.getScopesForConnectionlessNonSignIn());
                    } catch (SecurityException e6) {
                        Log.e("GoogleApiManager", "Failed to get service from broker. ", e6);
                        client.disconnect("Failed to get service from broker.");
                        connectionRecord.onFailed(new ConnectionResult(10), null);
                    }
                }
                return;
            }
            case 6: {
                ApiCallback apiCallback = (ApiCallback) this.payload;
                ValueHolder valueHolder = (ValueHolder) this.target;
                Object listener = apiCallback.listener;
                if (listener != null) {
                    ((ResultListener) listener).onResult((Result) valueHolder.value);
                }
                return;
            }
            case 7: {
                // Kind 7 finishes sign-in. A failed sign-in or a failed resolve-account result
                // fails the ApiManager. The accessor is taken from the binder's local interface
                // when one is present, and otherwise the binder itself is wrapped. With both an
                // accessor and scopes, they are stored on the manager and used at once if it is
                // ready; otherwise the manager fails with code 4. Every path disconnects the
                // sign-in client.
                SignInResponse signInResponse = (SignInResponse) this.payload;
                ConnectionResult signInResult = signInResponse.connectionResult;
                boolean succeeded = signInResult.h == 0;
                SignInCoordinator signInCoordinator = (SignInCoordinator) this.target;
                if (!succeeded) {
                    signInCoordinator.apiManager.fail(signInResult);
                } else {
                    com.google.android.gms.common.internal.z_2 resolveAccount = signInResponse.resolveAccount;
                    G_2.h(resolveAccount);
                    ConnectionResult connectionResult2 = resolveAccount.m;
                    if (connectionResult2.h != 0) {
                        String valueOf = String.valueOf(connectionResult2);
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(valueOf), new Exception());
                        signInCoordinator.apiManager.fail(connectionResult2);
                        signInCoordinator.signInClient.disconnect();
                        return;
                    }
                    ApiManager apiManager2 = signInCoordinator.apiManager;
                    IBinder iBinder2 = resolveAccount.h;
                    com.google.android.gms.common.internal.m_2 accessor = null;
                    if (iBinder2 != null) {
                        IInterface queryLocalInterface = iBinder2.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        accessor = queryLocalInterface instanceof com.google.android.gms.common.internal.m_2 ? (com.google.android.gms.common.internal.m_2) queryLocalInterface : new com.google.android.gms.common.internal.U_2(iBinder2, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                    }
                    Set set;
                    if (accessor != null && (set = signInCoordinator.scopes) != null) {
                        apiManager2.accessor = accessor;
                        apiManager2.scopes = set;
                        if (apiManager2.ready) {
                            ((com.google.android.gms.common.api.e_2) apiManager2.client).getRemoteService(accessor, set);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        apiManager2.fail(new ConnectionResult(4));
                    }
                }
                signInCoordinator.signInClient.disconnect();
                return;
            }
            case 8:
                // Kind 8 acts only while the helper is started. A nonzero h with a PendingIntent
                // in m launches GoogleApiActivity with that intent and the failing client id,
                // using request code 1. Otherwise the error dialog is shown if one exists. Code 18
                // gets an updating dialog with a spinner. Any other code clears the pending
                // failure and hands the result to the manager.
                if (((ConnectionDialogHelper) this.target).started) {
                    ConnectionResult connectionResult = ((ResultHolder) this.payload).connectionResult;
                    if (connectionResult.h != 0 && connectionResult.m != null) {
                        ConnectionDialogHelper helper = (ConnectionDialogHelper) this.target;
                        Object fragmentHost = helper.fragmentHost;
                        Activity activity = helper.getActivity();
                        PendingIntent resolution = connectionResult.m;
                        G_2.h(resolution);
                        int clientId = ((ResultHolder) this.payload).clientId;
                        Intent intent = new Intent(activity, GoogleApiActivity.class);
                        intent.putExtra("pending_intent", resolution);
                        intent.putExtra("failing_client_id", clientId);
                        intent.putExtra("notify_manager", false);
                        ((FragmentHost) fragmentHost).startActivityForResult(intent, 1);
                    } else {
                        ConnectionDialogHelper helper = (ConnectionDialogHelper) this.target;
                        Activity activity = helper.getActivity();
                        if (helper.availability.getErrorDialog(activity, null, connectionResult.h) != null) {
                            helper.availability.showErrorDialog(helper.getActivity(), (FragmentHost) helper.fragmentHost, connectionResult.h, helper);
                        } else if (connectionResult.h == 18) {
                            Activity activity1 = helper.getActivity();
                            ProgressBar bar = new ProgressBar(activity1, null, android.R.attr.progressBarStyleLarge);
                            bar.setIndeterminate(true);
                            bar.setVisibility(0);
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity1);
                            builder.setView(bar);
                            builder.setMessage(com.google.android.gms.common.internal.v_2.b(activity1, 18));
                            builder.setPositiveButton("", null);
                            AlertDialog dialog = builder.create();
                            AvailabilityHelper.showDialog(activity1, dialog, "GooglePlayServicesUpdatingDialog", helper);
                            Context applicationContext = helper.getActivity().getApplicationContext();
                            Wrapper wrapper = new Wrapper(25, this, dialog);
                            // The PACKAGE_ADDED receiver for the package scheme is registered
                            // before PackageState is checked. On API 33 and above the flags
                            // argument 2 is passed.
                            IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                            filter.addDataScheme("package");
                            PackageReceiver packageReceiver = new PackageReceiver(wrapper);
                            int sdkInt = Build.VERSION.SDK_INT;
                            if (sdkInt >= 33) {
                                applicationContext.registerReceiver(packageReceiver, filter, sdkInt >= 33 ? 2 : 0);
                            } else {
                                applicationContext.registerReceiver(packageReceiver, filter);
                            }
                            packageReceiver.context = applicationContext;
                            // When no update is pending any more, the failure is cleared, message
                            // 3 is sent to the manager's handler and the dialog is dismissed. The
                            // receiver is then unregistered under its own lock, and its context is
                            // nulled so a second unregister is skipped.
                            if (!PackageState.isPending(applicationContext)) {
                                helper.pendingFailure.set(null);
                                Handler handler = helper.manager.handler;
                                handler.sendMessage(handler.obtainMessage(3));
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                synchronized (packageReceiver) {
                                    Context receiverContext = packageReceiver.context;
                                    if (receiverContext != null) {
                                        receiverContext.unregisterReceiver(packageReceiver);
                                    }
                                    packageReceiver.context = null;
                                }
                            }
                        } else {
                            int clientId = ((ResultHolder) this.payload).clientId;
                            helper.pendingFailure.set(null);
                            helper.manager.onConnectionFailed(connectionResult, clientId);
                        }
                    }
                }
                return;
            case 9: {
                // Kind 9. Replays lifecycle calls up to loadHolder.state. Above 0 it calls
                // onCreate with the saved ConnectionlessLifecycleHelper bundle. At 2 or more it
                // sets started and calls onStart. At 3 or more it calls onResume, and at 4 or
                // more it calls onStop.
                LoadHolder loadHolder = (LoadHolder) this.target;
                ConnectionDialogHelper connectionDialogHelper = (ConnectionDialogHelper) this.payload;
                if (loadHolder.state > 0) {
                    // Without savedState, onCreate receives null.
                    Bundle bundle = (Bundle) loadHolder.savedState;
                    connectionDialogHelper.onCreate(bundle != null ? bundle.getBundle("ConnectionlessLifecycleHelper") : null);
                }
                if (loadHolder.state >= 2) {
                    connectionDialogHelper.started = true;
                    connectionDialogHelper.onStart();
                }
                if (loadHolder.state >= 3) {
                    connectionDialogHelper.onResume();
                }
                if (loadHolder.state >= 4) {
                    connectionDialogHelper.onStop();
                }
                return;
            }
            // Kind 10 passes the event payload to the channel target. Kind 11 below has the roles
            // reversed, with the channel as the payload.
            case 10:
                ((EventChannel) this.target).process((ChannelEvent) this.payload);
                return;
            case 11:
                ((EventChannel) this.payload).process((ChannelPayload) this.target);
                return;
            case 12: {
                // Kind 12 publishes the new list and an unmodifiable view of it, then dispatches
                // the computed diff as batched update events. Snakes are walked from last to
                // first, so each event touches positions after everything still to be processed.
                // The indexes of items not yet visited therefore remain valid.
                DiffTask diffTask = (DiffTask) this.target;
                DiffResult diffResult = (DiffResult) diffTask.differ;
                // Only the latest submitted list is applied
                if (diffResult.maxGeneration == diffTask.generation) {
                    diffResult.readOnlyList = Collections.unmodifiableList(diffResult.list = (List) diffTask.newList);
                    DiffOutput diffOutput = (DiffOutput) this.payload;
                    UpdateCallback updateCallback = diffResult.updateCallback;
                    BatchingUpdater batchingUpdater = new BatchingUpdater(updateCallback);
                    ArrayDeque arrayDeque = new ArrayDeque<>();
                    ArrayList snakes = diffOutput.snakes;
                    // posX and posY start at the ends of the old and new lists. currentListSize
                    // tracks the size of the list as the receiver sees it after the events
                    // dispatched so far.
                    int snakeIndex = snakes.size() - 1;
                    int currentListSize = diffOutput.oldSize;
                    int posY = diffOutput.newSize;
                    int posX = currentListSize;
                    while (snakeIndex >= 0) {
                        Snake snake = (Snake) snakes.get(snakeIndex);
                        int startX = snake.x;
                        int size = snake.size;
                        int endX = startX + size;
                        int startY = snake.y;
                        int endY = startY + size;
                        int[] oldStatuses;
                        DiffCallback callback;
                        while (true) {
                            oldStatuses = diffOutput.oldStatuses;
                            callback = diffOutput.callback;
                            // Old entries after the snake end are either removals or moves. A
                            // status with bits 0xc set marks a move whose partner position is
                            // status >> 4. If the partner has not been seen yet, a PendingUpdate
                            // is queued that stores the position counted from the end of the list,
                            // an offset that changes at lower indexes do not shift.
                            if (posX <= endX) {
                                break;
                            }
                            posX--;
                            int status = oldStatuses[posX];
                            if ((status & 0xc) != 0) {
                                int newPos = status >> 4;
                                PendingUpdate pendingUpdate = DiffOutput.findPostponed(arrayDeque, newPos, false);
                                if (pendingUpdate != null) {
                                    // Example: with currentListSize 10 and a postponed currentPos
                                    // of 6, the moved item now sits at 10 - 6 - 1 = 3. Status bit
                                    // 4 also reports a change at that position, using the
                                    // callback's payload.
                                    int updatedNewPos = currentListSize - pendingUpdate.currentPos - 1;
                                    batchingUpdater.onMoved(posX, updatedNewPos);
                                    if ((status & 4) != 0) {
                                        batchingUpdater.onChanged(updatedNewPos, callback.getChangePayload(posX, newPos), 1);
                                    }
                                } else {
                                    arrayDeque.add(new PendingUpdate(posX, true, currentListSize - posX - 1));
                                }
                            } else {
                                int lastPosition;
                                // Consecutive removals coalesce. Removing 5 and then 4, while the
                                // last event is a removal at 5, extends it into one removal of 2
                                // items at 4. Any other held event is dispatched first.
                                if (batchingUpdater.lastEventType == 2 && (lastPosition = batchingUpdater.lastEventPosition) >= posX && lastPosition <= posX + 1) {
                                    batchingUpdater.lastEventCount++;
                                    batchingUpdater.lastEventPosition = posX;
                                } else {
                                    batchingUpdater.dispatchLastEvent();
                                    batchingUpdater.lastEventPosition = posX;
                                    batchingUpdater.lastEventCount = 1;
                                    batchingUpdater.lastEventType = 2;
                                }
                                currentListSize--;
                            }
                        }
                        // New entries after the snake end are either insertions or the far side of
                        // a move. An unmatched move is queued as a PendingUpdate with offset
                        // currentListSize - posX.
                        while (posY > endY) {
                            posY--;
                            int status = diffOutput.newStatuses[posY];
                            if ((status & 0xc) != 0) {
                                int oldPos = status >> 4;
                                PendingUpdate pendingUpdate = DiffOutput.findPostponed(arrayDeque, oldPos, true);
                                if (pendingUpdate == null) {
                                    arrayDeque.add(new PendingUpdate(posY, false, currentListSize - posX));
                                } else {
                                    batchingUpdater.onMoved(currentListSize - pendingUpdate.currentPos - 1, posX);
                                    if ((status & 4) != 0) {
                                        batchingUpdater.onChanged(posX, callback.getChangePayload(oldPos, posY), 1);
                                    }
                                }
                            } else {
                                int lastPosition = batchingUpdater.lastEventPosition;
                                // An insertion coalesces when posX lies within the last
                                // insertion's range. The count is extended and the smaller start
                                // position is kept.
                                if (batchingUpdater.lastEventType == 1 && posX >= lastPosition && posX <= lastPosition + batchingUpdater.lastEventCount) {
                                    batchingUpdater.lastEventCount = batchingUpdater.lastEventCount + 1;
                                    batchingUpdater.lastEventPosition = Math.min(posX, lastPosition);
                                } else {
                                    batchingUpdater.dispatchLastEvent();
                                    batchingUpdater.lastEventPosition = posX;
                                    batchingUpdater.lastEventCount = 1;
                                    batchingUpdater.lastEventType = 1;
                                }
                                currentListSize++;
                            }
                        }
                        posX = snake.x;
                        int oldPos = posX;
                        int newPos = startY;
                        // Inside a snake, items match position by position. A status whose low
                        // four bits equal 2 is reported as an in-place change of one item.
                        for (int i = 0; i < size; i++) {
                            if ((oldStatuses[oldPos] & 0xf) == 2) {
                                batchingUpdater.onChanged(oldPos, callback.getChangePayload(oldPos, newPos), 1);
                            }
                            oldPos++;
                            newPos++;
                        }
                        snakeIndex--;
                        // posY moves to the snake start, and posX was already reset to snake.x, so
                        // the gaps before the next snake are measured from here.
                        posY = startY;
                    }
                    // The last coalesced event is dispatched before onCurrentListChanged is
                    // called.
                    batchingUpdater.dispatchLastEvent();
                    diffResult.onCurrentListChanged();
                }
                return;
            }
            case 13: {
                // Kind 13 drains a trampoline queue. The payload runs first, and an exception is
                // passed to reportException without stopping the loop. Each polled task becomes
                // the new payload. From the 16th follow-on task onward, if the dispatcher reports
                // that a dispatch is needed, this runner is handed back to it and returns.
                // Otherwise the loop continues and the counter is never reset.
                int i2 = 0;
                Runnable runnable = (Runnable) this.payload;
                while (true) {
                    try {
                        runnable.run();
                    } catch (Throwable th3) {
                        CoroutineScopes.reportException(th3, EmptyContext.INSTANCE);
                    }
                    Trampoline trampoline = (Trampoline) this.target;
                    runnable = trampoline.poll();
                    if (runnable != null) {
                        this.payload = runnable;
                        i2++;
                        // Yield the thread after a batch of tasks
                        if (i2 >= 16) {
                            IoDispatcher ioDispatcher = trampoline.dispatcher;
                            if (ioDispatcher.isDispatchNeeded(trampoline)) {
                                ioDispatcher.dispatch(trampoline, this);
                                return;
                            }
                        }
                    } else {
                        return;
                    }
                }
            }
            case 14: {
                // Kind 14 produces the app set id. A stored id is reused while now is at most
                // 33696000000 ms (390 days) after its last-used time. A missing last-used time
                // (-1) always forces a new id. A new id is a random UUID saved with commit,
                // followed by its creation time. A failed write or a failing ensureIdentity
                // completes the source with that exception.
                Wrapper wrapper = (Wrapper) this.payload;
                Context context = (Context) wrapper.value;
                String string = Wrapper.getPrefs(context).getString("app_set_id", null);
                long j = Wrapper.getPrefs((Context) wrapper.value).getLong("app_set_id_last_used_time", -1L);
                long j2 = j != -1 ? j + 33696000000L : -1L;
                CompletionSource completionSource = (CompletionSource) this.target;
                if (string != null && System.currentTimeMillis() <= j2) {
                    try {
                        Wrapper.ensureIdentity(context);
                    } catch (AppSetStorageException e) {
                        completionSource.setException(e);
                        return;
                    }
                } else {
                    string = UUID.randomUUID().toString();
                    try {
                        if (!context.getSharedPreferences("app_set_id_storage", 0).edit().putString("app_set_id", string).commit()) {
                            String packageName = String.valueOf(context.getPackageName());
                            Log.e("AppSet", packageName.length() != 0 ? "Failed to store app set ID generated for App ".concat(packageName) : new String("Failed to store app set ID generated for App "));
                            throw new AppSetStorageException("Failed to store the app set ID.");
                        }
                        Wrapper.ensureIdentity(context);
                        if (!context.getSharedPreferences("app_set_id_storage", 0).edit().putLong("app_set_id_creation_time", System.currentTimeMillis()).commit()) {
                            String packageName2 = String.valueOf(context.getPackageName());
                            Log.e("AppSet", packageName2.length() != 0 ? "Failed to store app set ID creation time for App ".concat(packageName2) : new String("Failed to store app set ID creation time for App "));
                            throw new AppSetStorageException("Failed to store the app set ID creation time.");
                        }
                    } catch (AppSetStorageException e) {
                        completionSource.setException(e);
                        return;
                    }
                }
                completionSource.setResult(new AppSetInfo(string, 1));
                return;
            }
            case 15: {
                // Kind 15 completes the source with InfoLoader's result, or with the
                // IllegalStateException it throws. Other exceptions propagate to the caller of
                // run().
                CompletionSource completionSource2 = (CompletionSource) this.payload;
                Context context2 = (Context) this.target;
                try {
                    completionSource2.setResult(InfoLoader.load(context2));
                    return;
                } catch (IllegalStateException e9) {
                    completionSource2.setException(e9);
                    return;
                }
            }
            case 16:
                deliverHit();
                return;
            case 17: {
                // Kind 17 adopts a connection that arrived after the timeout, but only if the
                // client is not already connected. It then schedules dispatch and tells the
                // analytics client that it is connected.
                ServiceConnector serviceConnector = (ServiceConnector) this.payload;
                AnalyticsServiceClient analyticsServiceClient = (AnalyticsServiceClient) serviceConnector.client;
                if (!analyticsServiceClient.isConnected()) {
                    ((AnalyticsServiceClient) serviceConnector.client).logMessage(3, "Connected to service after a timeout", null, null, null);
                    ThreadGuard.check();
                    analyticsServiceClient.connection = (ServiceConnection) this.target;
                    analyticsServiceClient.scheduleDispatch();
                    AnalyticsController controller = analyticsServiceClient.getController();
                    ThreadGuard.check();
                    ((AnalyticsClient) controller.client).onConnected();
                }
                return;
            }
            case 18: {
                // Kind 18 handles a lost service. Only a client that still holds a connection
                // clears it and calls onDisconnected, so a repeated disconnect is ignored.
                ServiceConnector serviceConnector = (ServiceConnector) this.target;
                ThreadGuard.check();
                AnalyticsServiceClient analyticsServiceClient = (AnalyticsServiceClient) serviceConnector.client;
                if (analyticsServiceClient.connection != null) {
                    analyticsServiceClient.connection = null;
                    analyticsServiceClient.logDebug((ComponentName) this.payload, "Disconnected from device AnalyticsService");
                    AnalyticsController controller = analyticsServiceClient.getController();
                    controller.checkPreconditions();
                    ThreadGuard.check();
                    ThreadGuard.check();
                    AnalyticsClient analyticsClient = (AnalyticsClient) controller.client;
                    analyticsClient.checkPreconditions();
                    analyticsClient.onDisconnected("Service disconnected");
                }
                return;
            }
            case 19: {
                // Kind 19 routes one event by holder state. State 2 evaluates it now, and state 1
                // queues it for later. State 3 forwards passthrough events to the measurement
                // proxy with origin "app" and drops the rest. Any other state ignores the event.
                ContainerHolder containerHolder = (ContainerHolder) this.target;
                ContainerEvent containerEvent = (ContainerEvent) this.payload;
                if (containerHolder.state == 2) {
                    TagLogger.debug("Evaluating tags for event ".concat(String.valueOf(containerEvent.name)));
                    containerHolder.instance.evaluate(containerEvent);
                } else if (containerHolder.state == 1) {
                    containerHolder.pending.add(containerEvent);
                    TagLogger.debug("Added event " + containerEvent.name + " to pending queue.");
                } else if (containerHolder.state == 3) {
                    TagLogger.debug("Failed to evaluate tags for event " + containerEvent.name + " (container failed to load)");
                    if (containerEvent.passthrough) {
                        try {
                            containerHolder.proxy.logEvent(containerEvent.timestamp.getTime(), containerEvent.params, "app", containerEvent.name);
                            TagLogger.debug("Logged passthrough event " + containerEvent.name + " to Firebase.");
                        } catch (RemoteException e10) {
                            TagLogger.logError("Error logging event with measurement proxy:", e10, containerHolder.context);
                        }
                    } else {
                        TagLogger.debug("Discarded non-passthrough event ".concat(String.valueOf(containerEvent.name)));
                    }
                }
                return;
            }
            case 20: {
                // Kind 20 installs a loaded container. It builds a new instance from the config,
                // sets state 2, evaluates the queued events in order and then nulls the queue. It
                // then starts the shared ContainerRuntime, creating it if none exists yet.
                LoadResult loadResult = (LoadResult) this.payload;
                SharedHelper sharedHelper = (SharedHelper) loadResult.resource.helper;
                ContainerHolder containerHolder = (ContainerHolder) this.target;
                RuntimeResource runtimeResource = loadResult.runtimeResource;
                ContainerInstance previousInstance = containerHolder.instance;
                ContainerConfig containerConfig = containerHolder.config;
                ContainerInstance containerInstance = new ContainerInstance((Context) containerConfig.context, (String) containerConfig.containerId, sharedHelper, runtimeResource, (MeasurementProxy) containerConfig.proxy, (ServiceHost) containerConfig.host);
                containerHolder.instance = containerInstance;
                containerHolder.state = 2;
                TagLogger.debug("Container " + containerHolder.containerId + " loaded during runtime initialization.");
                ArrayList pending = containerHolder.pending;
                if (pending != null) {
                    for (ContainerEvent pendingEvent : (ArrayList<ContainerEvent>) pending) {
                        TagLogger.debug("Evaluating tags for pending event ".concat(String.valueOf(pendingEvent.name)));
                        containerHolder.instance.evaluate(pendingEvent);
                    }
                    containerHolder.pending = null;
                }
                ContainerInitializer.init((Context) containerHolder.instance.context);
                if (ContainerRuntime.instance == null) {
                    ContainerRuntime.instance = new ContainerRuntime();
                }
                ContainerRuntime.instance.start();
                TagLogger.debug("Runtime initialized successfully for container ".concat(String.valueOf(containerHolder.containerId)));
                long lastRefresh = loadResult.resource.lastRefresh;
                // nextRefresh is lastRefresh + 43200000 ms (12 h) + randomBetween(7200000,
                // 259200000), the bounds being 2 h and 72 h. An overdue first load with refresh
                // enabled and source 1 refreshes at once, or after randomBetween(10000, 600000) +
                // 10000 ms when FORBIDDEN_COUNT is nonzero. Otherwise the delay is the time
                // remaining, never below 900000 ms (15 min). For example, 1 h remaining gives
                // 3600000.
                long nextRefresh = containerHolder.helper.randomBetween(7200000L, 259200000L) + 43200000L + lastRefresh;
                if (previousInstance == null && containerHolder.refreshEnabled && loadResult.source == 1 && nextRefresh < System.currentTimeMillis()) {
                    SharedHelper refreshHelper = containerHolder.helper;
                    ContainerHolder.scheduleRefresh(containerHolder,
                            Math.max(0L, refreshHelper.getPrefs().getLong("FORBIDDEN_COUNT", 0L)) != 0L
                            ? refreshHelper.randomBetween(10000L, 600000L) + 10000L : 0L);
                    return;
                }
                ContainerHolder.scheduleRefresh(containerHolder, Math.max(900000L, nextRefresh - System.currentTimeMillis()));
                return;
            }
            case 21:
                previewContainer();
                return;
            case 22: {
                // Kind 22 fans one event out as a kind 19 runner per loaded container, each on
                // that holder's own executor, so each container handles the event by its own
                // state. With no containers, it only reports an error.
                TagManagerBackend backend = (TagManagerBackend) this.target;
                if (backend.containers.isEmpty()) {
                    TagLogger.reportError("TagManagerBackend emit called without loaded container.");
                } else {
                    for (ContainerHolder holder : (Collection<ContainerHolder>) backend.containers.values()) {
                        TaskRunner runner = new TaskRunner(19, holder, (ContainerEvent) this.payload, false);
                        holder.executor.execute(runner);
                    }
                }
                return;
            }
            case 23:
                ((com.google.android.gms.internal.cast.p_2) this.payload).C2((CastCommand) this.target);
                return;
            case 24: {
                // On the main thread, kind 24 reposts itself to the host's scheduler instead of
                // firing. Off the main thread, scheduledAt is read and zeroed before fire(), so a
                // task whose scheduledAt is already 0 does nothing.
                TaskHost taskHost = (TaskHost) this.payload;
                taskHost.checkAccess();
                if (ThreadChecks.isMainThread()) {
                    taskHost.getScheduler().post(this);
                } else {
                    ScheduledTask scheduledTask = (ScheduledTask) this.target;
                    boolean wasScheduled = scheduledTask.scheduledAt != 0L;
                    scheduledTask.scheduledAt = 0L;
                    if (wasScheduled) {
                        scheduledTask.fire();
                    }
                }
                return;
            }
            case 25:
                fetchInstallReferrer();
                return;
            case 26:
                initMeasurement();
                return;
            case 27: {
                // Kind 27 looks up the session state by the event's app id. It calls handleCleared
                // when the event value is null and handleSet otherwise. An app id with no session
                // state does nothing.
                SessionTask sessionTask = (SessionTask) this.target;
                sessionTask.manager.ensureInitialized();
                SessionEvent sessionEvent = (SessionEvent) this.payload;
                Object value = sessionEvent.value.get();
                SessionManager sessionManager = sessionTask.manager;
                if (value == null) {
                    String str3 = sessionEvent.appId;
                    G_2.h(str3);
                    SessionState sessionState = sessionManager.lookup(str3);
                    if (sessionState != null) {
                        sessionManager.handleCleared(sessionEvent, sessionState);
                    }
                    return;
                }
                String str4 = sessionEvent.appId;
                G_2.h(str4);
                SessionState sessionState2 = sessionManager.lookup(str4);
                if (sessionState2 != null) {
                    sessionManager.handleSet(sessionEvent, sessionState2);
                }
                return;
            }
            case 28:
                fetchSessionId();
                return;
            // Every kind outside 0 to 28 ends here. Only kind 29 is built with a ConsentManager
            // and a Boolean, and applyConsent is always called with true as its second argument.
            default:
                ((ConsentManager) this.target).applyConsent((Boolean) this.payload, true);
                return;
        }
    }

    @Override
    public String toString() {
        // Only kind 0 gets a described form: the simple class name with the target ResultCallback
        // appended as a value node. Every other kind uses Object.toString.
        if (this.kind != 0) {
            return super.toString();
        }
        SharedHelper sharedHelper = new SharedHelper(TaskRunner.class.getSimpleName(), 15);
        ValueNode valueNode = new ValueNode(27, false);
        ((ValueNode) sharedHelper.tail).next = valueNode;
        sharedHelper.tail = valueNode;
        valueNode.value = (ResultCallback) this.target;
        return sharedHelper.toString();
    }
}
