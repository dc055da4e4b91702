/*
 * Runs one of several unrelated background jobs, chosen by an integer kind, so a single Callable
 * type can carry different work to an executor. The constructor stores kind, a target and an
 * argument. call() casts both objects to the types its case expects, so mismatched objects fail
 * with ClassCastException only when call() runs. The jobs are: waiting on a condition before
 * running a callback, starting the messaging event service for an intent, saving fetch settings,
 * writing a config snapshot to a file, decoding a bitmap from bytes or from a uri, and passing
 * work to ProtoStorageClient helpers.
 */
package app.media.browse;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ConditionVariable;
import android.util.Log;

import com.telnotec.sdk.JSONSerializable;
import com.telnotec.sdk.inappmessaging.internal.ProtoStorageClient;

import config.ConfigManager;
import configstore.ConfigCache;
import configstore.ConfigFileStorage;
import configstore.ConfigSnapshot;
import configstore.FetchMetadata;
import datasource.BitmapLoader;
import datasource.ByteSource;
import datasource.DefaultByteSource;
import datasource.SourceSpec;
import functions.ClickCallback;
import messaging.Session;
import messaging.WakefulLauncher;
import settings.FetchSettings;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class BackgroundTask implements Callable {
    /**
     * Selects the branch in call(). Values 0 to 6 have their own branches, and any other value
     * falls to the default branch.
     */
    public final int kind;
    /**
     * Primary object of the job, cast per branch: a ConditionVariable, Context, ConfigManager,
     * ConfigCache, BitmapLoader or ProtoStorageClient.
     */
    public final Object target;
    /**
     * Secondary input, cast per branch: the callback, Intent, fetch settings, snapshot, byte
     * array, Uri, Class or JSONSerializable.
     */
    public final Object argument;

    public BackgroundTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() throws IOException, IllegalAccessException, InstantiationException, JSONException {
        switch (this.kind) {
            case 0:
                ((ConditionVariable) this.target).block();
                return ((ClickCallback) this.argument).invoke();
            case 1:
                Context context = (Context) this.target;
                Intent intent = (Intent) this.argument;
                Session session = Session.getInstance();
                // getClass() here only forces a NullPointerException when getInstance() returned
                // null.
                session.getClass();
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Starting service");
                }
                ((ArrayDeque) session.pendingIntents).offer(intent);
                // setPackage limits resolution of the event intent to services in this app's own
                // package.
                Intent serviceIntent = new Intent("com.google.firebase.MESSAGING_EVENT");
                serviceIntent.setPackage(context.getPackageName());
                String className = null;
                // The class name is resolved once and cached in session.serviceClassName, and the
                // lock keeps concurrent tasks from resolving and writing it at the same time. When
                // resolution fails nothing is cached, so the next call tries again, and the intent
                // is sent with only its package set.
                synchronized (session) {
                    String cachedName = (String) session.serviceClassName;
                    if (cachedName != null) {
                        className = cachedName;
                    } else {
                        ResolveInfo resolveInfo = context.getPackageManager().resolveService(serviceIntent, 0);
                        if (resolveInfo == null || resolveInfo.serviceInfo == null) {
                            Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement");
                        } else {
                            ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                            // Only a named service from this same package is accepted. A foreign
                            // or unnamed match is logged and not cached.
                            if (!context.getPackageName().equals(serviceInfo.packageName) || serviceInfo.name == null) {
                                Log.e("FirebaseMessaging", "Error resolving target intent service, skipping classname enforcement. Resolved service was: " + serviceInfo.packageName + "/" + serviceInfo.name);
                            } else {
                                // Relative names are expanded with the package: package
                                // com.example with name .EventService becomes
                                // com.example.EventService.
                                if (serviceInfo.name.startsWith(".")) {
                                    session.serviceClassName = context.getPackageName() + serviceInfo.name;
                                } else {
                                    session.serviceClassName = serviceInfo.name;
                                }
                                className = (String) session.serviceClassName;
                            }
                        }
                    }
                }
                if (className != null) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        String serviceName = String.valueOf(className);
                        Log.d("FirebaseMessaging", serviceName.length() != 0 ? "Restricting intent to a specific service: ".concat(serviceName) : new String("Restricting intent to a specific service: "));
                    }
                    serviceIntent.setClassName(context.getPackageName(), className);
                }
                try {
                    // With the wake lock permission the start goes through WakefulLauncher;
                    // without it a plain startService is used and a debug line notes the possible
                    // delay. In both paths a null ComponentName means no matching service and
                    // yields 404.
                    if (session.hasWakeLockPermission(context)) {
                        ComponentName componentName = WakefulLauncher.startWakefulService(context, serviceIntent);
                        if (componentName == null) {
                            Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.");
                            return 404;
                        }
                    } else {
                        ComponentName startedService = context.startService(serviceIntent);
                        Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed");
                        if (startedService == null) {
                            Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.");
                            return 404;
                        }
                    }
                    // Return codes: -1 after a successful start, 404 when no service was found,
                    // 401 for a SecurityException and 402 for an IllegalStateException, which is
                    // logged as a start refused while the app is in the background.
                    return -1;
                } catch (SecurityException e) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e);
                    return 401;
                } catch (IllegalStateException e) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: " + e);
                    return 402;
                }
            case 2:
                ConfigManager configManager = (ConfigManager) this.target;
                FetchSettings fetchSettings = (FetchSettings) this.argument;
                FetchMetadata metadata = configManager.metadata;
                // Both values go through one editor and are committed synchronously under the
                // metadata lock, so another writer using that lock cannot interleave with them.
                // The timeout is always 60 seconds; only the minimum fetch interval comes from the
                // settings.
                synchronized (metadata.lock) {
                    SharedPreferences.Editor edit = metadata.preferences.edit();
                    long minimumFetchInterval = fetchSettings.minimumFetchIntervalSeconds;
                    edit.putLong("fetch_timeout_in_seconds", 60).putLong("minimum_fetch_interval_in_seconds", minimumFetchInterval).commit();
                }
                return null;
            case 3:
                ConfigCache cache = (ConfigCache) this.target;
                ConfigSnapshot snapshot = (ConfigSnapshot) this.argument;
                ConfigFileStorage storage = cache.storage;
                // Locking on the storage object serializes concurrent snapshot writes to the same
                // file. openFileOutput with mode 0 replaces any existing contents. The finally
                // block closes the stream even when the write throws, and the IOException still
                // reaches the caller.
                synchronized (storage) {
                    FileOutputStream output = storage.context.openFileOutput(storage.fileName, 0);
                    try {
                        output.write(snapshot.contents.toString().getBytes("UTF-8"));
                    } finally {
                        output.close();
                    }
                }
                return null;
            case 4:
                BitmapLoader decoder = (BitmapLoader) this.target;
                // getClass() only enforces a non-null target; decode is static and uses just the
                // byte array.
                decoder.getClass();
                return BitmapLoader.decode((byte[]) this.argument);
            case 5:
                BitmapLoader loader = (BitmapLoader) this.target;
                Uri uri = (Uri) this.argument;
                // Each call gets a new source from the loader's factory and casts it to
                // DefaultByteSource, so any other implementation fails with ClassCastException.
                ByteSource source = loader.sourceFactory.createSource();
                DefaultByteSource openedSource;
                Bitmap bitmap;
                try {
                    SourceSpec spec = new SourceSpec(uri, 0L, 1, null, Collections.EMPTY_MAP, 0L, -1, null, 0);
                    openedSource = (DefaultByteSource) source;
                    openedSource.open(spec);
                    // Reads the whole stream into a growing buffer. Each read fills the free tail,
                    // and a full buffer doubles, so a read is never asked for zero bytes. Example
                    // for a 1500-byte stream, assuming each read returns all it can: the buffer
                    // fills to 1024 and grows to 2048, the next read takes the last 476 bytes,
                    // read then returns -1, and exactly 1500 bytes are decoded.
                    byte[] buffer = new byte[1024];
                    int i = 0;
                    while (true) {
                        int count = openedSource.read(buffer, i, buffer.length - i);
                        if (count == -1) {
                            break;
                        }
                        i += count;
                        if (i == buffer.length) {
                            buffer = Arrays.copyOf(buffer, buffer.length * 2);
                        }
                    }
                    bitmap = BitmapLoader.decode(Arrays.copyOf(buffer, i));
                } catch (Throwable th) {
                    ((DefaultByteSource) source).close();
                    throw th;
                }
                openedSource.close();
                return bitmap;
            case 6:
                // Kind 6 passes the target and a Class to a static ProtoStorageClient helper.
                // Every kind not matched above passes a JSONSerializable to another helper. Both
                // return the helper's result unchanged.
                return ProtoStorageClient.a((ProtoStorageClient) this.target, (Class) this.argument);
            default:
                return ProtoStorageClient.b((ProtoStorageClient) this.target, (JSONSerializable) this.argument);
        }
    }
}
