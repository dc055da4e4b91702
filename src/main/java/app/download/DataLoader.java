/*
 * Either drives a single cache fill or supplies a lazily created Logger, depending on which
 * constructor is used. The media constructor builds a RequestSpec from the item's uri and cache
 * key, gets a CachingSource from the dispatch holder, and stores a CacheFiller built from them in
 * lock. load then runs a CacheWriteTask against that filler on the calling thread and retries when
 * the task reports PriorityTooLowException. The Class constructor stores the class name, which
 * getLogger uses to create and cache a Logger.
 */
package app.download;

import app.upstream.UpstreamProvider;

import app.dispatch.DispatchCallback;
import app.media.dispatch.DispatchHolder;

import android.net.Uri;

import androidx.media3.common.PriorityTaskManager;

import com.google.android.gms.internal.play_billing.n_2;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Logger;

import app.offline.ProgressObserver;

import app.media.MediaItemHolder;
import app.media.MediaLocation;

import app.util.Checks;
import app.util.Platform;

import app.data.RequestSpec;

import app.cache.CacheFiller;
import app.cache.CachingSource;

public final class DataLoader {
    public Object name;
    public final Object lock;
    public volatile Object logger;

    public DataLoader(Class clazz) {
        lock = new n_2();
        name = clazz.getName();
    }

    public void load(ProgressObserver listener) {
        try {
            // The observer is kept in name for the load, replacing the class name the other
            // constructor stores.
            name = listener;
            boolean finished = false;
            while (!finished) {
                // Each attempt runs a new task synchronously, so get returns at once; on any
                // throwable the catch waits uninterruptibly for that task's doneLock before
                // rethrowing.
                try {
                    logger = new CacheWriteTask(this);
                    ((CacheWriteTask) logger).run();
                    try {
                        ((CacheWriteTask) logger).get();
                        finished = true;
                    } catch (ExecutionException e) {
                        Throwable cause = e.getCause();
                        cause.getClass();
                        // A task that yields to a higher-priority one is retried with a fresh
                        // task.
                        if (cause instanceof PriorityTaskManager.PriorityTooLowException) {
                            continue;
                        }
                        // An IOException cause is rethrown as it is, and any other cause is
                        // rethrown unchanged as well.
                        if (cause instanceof IOException) {
                            throw ((IOException) cause);
                        }
                        int sdkVersion = Platform.sdkVersion;
                        throw cause;
                    }
                } catch (Throwable e) {
                    ((CacheWriteTask) logger).doneLock.blockUninterruptibly();
                    throw e;
                }
            }

            ((CacheWriteTask) logger).doneLock.blockUninterruptibly();
        } catch (Throwable undeclared) {
            // rethrowUnchecked lets checked throwables such as IOException escape even though load
            // declares none.
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Double-checked locking: the volatile field is read without the lock and set only inside it,
     * so concurrent callers cache a single Logger.
     */
    public Logger getLogger() {
        Logger logger;
        if ((logger = (Logger) this.logger) != null) {
            return logger;
        } else {
            synchronized ((n_2) lock) {
                if ((logger = (Logger) this.logger) != null) {
                    return logger;
                } else {
                    logger = Logger.getLogger((String) name);
                    this.logger = logger;
                    return logger;
                }
            }
        }
    }

    public DataLoader(MediaItemHolder holder, DispatchHolder dispatch) {
        // Fails on a null location before anything else is built.
        holder.location.getClass();

        Map responseHeaders = Collections.emptyMap();

        MediaLocation localMediaItem = holder.location;
        Uri uri = localMediaItem.uri;
        Checks.requireNotNull(uri, "The uri must be set.");
        RequestSpec request = new RequestSpec(uri, 0L, 1, null, responseHeaders, 0L, -1L, localMediaItem.cacheKey, 4);

        UpstreamProvider upstream = (UpstreamProvider) dispatch.third;
        // The upstream is optional; without an UpstreamProvider, createSample receives null.
        CachingSource httpDataSource = dispatch.createSample(upstream != null ? upstream.create() : null, 1);

        // CacheWriteTask.writeData reads this CacheFiller back from lock.
        lock = new CacheFiller(httpDataSource, request, new DispatchCallback(this, 5));
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
