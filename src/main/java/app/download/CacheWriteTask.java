/*
 * Runs a cache fill as a RunnableFuture. run records the calling thread, signals upstreamLock,
 * then calls writeData, which walks the CacheFiller held by the DataLoader and reads each range
 * the store reports as uncached from the filler's CachingSource, reporting progress to the
 * filler's listener along the way. An exception from writeData is kept in error and resurfaces
 * from get wrapped in ExecutionException. doneLock is signaled when run ends, or when cancel stops
 * a task that never started, and both get variants wait on it. cancel also sets the filler's
 * canceled flag, which writeData polls so that it stops with InterruptedIOException.
 */
package app.download;

import app.sync.SignalLatch;

import app.cache.CacheFiller;
import app.cache.CacheMetadata;
import app.cache.CacheStore;
import app.cache.CachingSource;

import app.data.RequestSpec;
import app.data.RequestSpecBuilder;

import app.util.ElapsedClock;

import android.os.SystemClock;

import com.google.android.gms.internal.measurement.A1_2;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class CacheWriteTask implements RunnableFuture {
    public final DataLoader loader;
    /**
     * Exception thrown by writeData during run; both get variants rethrow it wrapped in
     * ExecutionException unless the task was cancelled.
     */
    public Exception error;
    /**
     * Monitor that makes cancel and run agree on cancelled and runner.
     */
    public final Object lock;
    /**
     * Thread currently inside run, or null before it starts and after it ends; cancel may
     * interrupt it.
     */
    public Thread runner;
    public boolean cancelled;
    /**
     * Signaled when run starts working, or by cancel when the task is cancelled before any thread
     * ran it.
     */
    public final SignalLatch upstreamLock;
    /**
     * Signaled once the task reaches a final state; isDone reads it and both get variants wait on
     * it.
     */
    public final SignalLatch doneLock;

    public CacheWriteTask(DataLoader runnable) {
        loader = runnable;
        upstreamLock = new SignalLatch(0);
        doneLock = new SignalLatch(0);
        lock = new Object();
    }

    public void writeData() throws IOException {
        // The loader's lock field holds the CacheFiller whose spec, store, source, position and
        // progress listener this method reads and updates.
        CacheFiller filler = (CacheFiller) loader.lock;

        if (!filler.canceled) {
            CacheStore store = filler.store;
            String key = filler.key;
            RequestSpec spec = filler.spec;
            long position = spec.position;
            long length = spec.length;
            long cachedBytes = 0;
            // First pass, under the store's monitor, totals the bytes already cached in the
            // requested span. cachedLength returns a positive length for a cached block at
            // position and a negative length for an uncached gap, so both advance position.
            // Example: a span from 0 to 100 cached from 0 to 30 yields 30, then -70, so
            // cachedBytes ends at 30.
            synchronized (store) {
                // A length of -1 means open-ended; if position plus length overflows to a negative
                // value, the end is likewise taken as unbounded.
                long end = length == -1 ? Long.MAX_VALUE : length + position;
                if (end < 0) {
                    end = Long.MAX_VALUE;
                }
                while (position < end) {
                    long remaining = end - position;
                    long blockLength = store.cachedLength(position, remaining, key);
                    if (blockLength > 0) {
                        cachedBytes += blockLength;
                    } else {
                        blockLength = -blockLength;
                    }
                    position += blockLength;
                }
            }
            filler.bytesCached = cachedBytes;
            // The end is the spec's own end when its length is known, otherwise the content length
            // stored in the store's metadata for the key, or -1 when neither is known.
            long specLength = filler.spec.length;
            if (specLength != -1) {
                filler.endPosition = filler.spec.position + specLength;
            } else {
                long contentLength = CacheMetadata.contentLength(filler.store.metadata(filler.key));
                filler.endPosition = contentLength != -1 ? contentLength : -1L;
            }
            // Progress is reported as the total span length from spec.position, or -1 when
            // unknown, together with the bytes cached so far.
            filler.listener.onProgress(filler.endPosition == -1 ? -1L : filler.endPosition - filler.spec.position, filler.bytesCached);
            while (true) {
                long endPosition = filler.endPosition;
                // With a known end the loop stops once position reaches it; with an unknown end it
                // stops after a last block sets endPosition from what was read.
                if (endPosition != -1 && filler.position >= endPosition) {
                    break;
                }
                if (filler.canceled) {
                    throw new InterruptedIOException();
                }
                long maxLength = filler.endPosition == -1 ? Long.MAX_VALUE : filler.endPosition - filler.position;
                CacheStore currentStore = filler.store;
                String currentKey = filler.key;
                long start = filler.position;
                // Cached blocks are skipped; only gaps are fetched from the source.
                long blockLength = currentStore.cachedLength(start, maxLength, currentKey);
                if (blockLength > 0) {
                    filler.position += blockLength;
                } else {
                    long missingLength = -blockLength;
                    // A gap of Long.MAX_VALUE arises only when maxLength is unbounded, and it is
                    // treated as having unknown length.
                    if (missingLength == Long.MAX_VALUE) {
                        missingLength = -1;
                    }
                    long blockEnd = filler.position + missingLength;
                    long currentEnd = filler.endPosition;
                    // The block is last when the gap runs exactly to the known end or is
                    // open-ended; only then may the source's answer change endPosition.
                    boolean isLastBlock = blockEnd == currentEnd || missingLength == -1;
                    RequestSpec currentSpec = filler.spec;
                    CachingSource source = filler.source;
                    long resolvedLength = -1;
                    boolean opened = false;
                    // A bounded open covering just the gap is tried first; if it throws, the code
                    // falls through to an open-ended request from the same start.
                    if (missingLength != -1) {
                        RequestSpecBuilder boundedBuilder = currentSpec.toBuilder();
                        boundedBuilder.position = start;
                        boundedBuilder.length = missingLength;
                        try {
                            resolvedLength = source.open(boundedBuilder.build());
                            opened = true;
                        } catch (IOException e) {
                            A1_2.k(source);
                        }
                    }
                    if (!opened) {
                        if (filler.canceled) {
                            throw new InterruptedIOException();
                        }
                        RequestSpecBuilder openBuilder = currentSpec.toBuilder();
                        openBuilder.position = start;
                        openBuilder.length = -1L;
                        // If the open-ended request also fails, writeData ends with that
                        // IOException.
                        try {
                            resolvedLength = source.open(openBuilder.build());
                        } catch (IOException e) {
                            A1_2.k(source);
                            throw e;
                        }
                    }
                    int readCount = 0;
                    int totalRead = 0;
                    try {
                        // For the last block, a length reported by open fixes the end. Example:
                        // start 500 and resolvedLength 200 set endPosition to 700 and progress is
                        // reported again.
                        if (isLastBlock && resolvedLength != -1) {
                            long resolvedEnd = resolvedLength + start;
                            if (filler.endPosition != resolvedEnd) {
                                filler.endPosition = resolvedEnd;
                                filler.listener.onProgress(filler.endPosition == -1 ? -1L : filler.endPosition - filler.spec.position, filler.bytesCached);
                            }
                        }
                        // Reads until the source returns -1, checking for cancellation before each
                        // read and reporting progress after each chunk.
                        while (readCount != -1) {
                            if (filler.canceled) {
                                throw new InterruptedIOException();
                            }
                            byte[] buffer = filler.buffer;
                            readCount = source.read(buffer, 0, buffer.length);
                            if (readCount != -1) {
                                filler.bytesCached += (long) readCount;
                                filler.listener.onProgress(filler.endPosition == -1 ? -1L : filler.endPosition - filler.spec.position, filler.bytesCached);
                                totalRead += readCount;
                            }
                        }
                        // After the last block, the bytes actually read settle the end. Example:
                        // start 500 with 150 bytes read sets endPosition to 650, so an open-ended
                        // read still lets the outer loop finish.
                        if (isLastBlock) {
                            long readEnd = start + totalRead;
                            if (filler.endPosition != readEnd) {
                                filler.endPosition = readEnd;
                                filler.listener.onProgress(filler.endPosition == -1 ? -1L : filler.endPosition - filler.spec.position, filler.bytesCached);
                            }
                        }
                    } catch (IOException e) {
                        A1_2.k(source);
                        throw e;
                    }
                    // Position advances by the bytes read, not by the gap size.
                    source.close();
                    filler.position += totalRead;
                }
            }
        } else {
            // Cancelled before any work started.
            throw new InterruptedIOException();
        }
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        // Holding lock keeps cancel from interleaving with run setting or clearing runner.
        synchronized (lock) {
            // Only the first cancel succeeds, and a task that has already finished cannot be
            // cancelled.
            if (cancelled) {
                return false;
            }
            boolean isDone;
            SignalLatch conditionVariable = doneLock;
            synchronized (conditionVariable) {
                isDone = conditionVariable.signaled;
            }
            if (isDone) {
                return false;
            }
            cancelled = true;
            ((CacheFiller) loader.lock).canceled = true;
            // The task has not started, so both latches are signaled here and waiters in get wake
            // at once; run will later see cancelled and return.
            if (runner == null) {
                upstreamLock.signal();
                doneLock.signal();

                return true;
            } else {
                // The task is running, so run's finally block signals doneLock when writeData
                // exits.
                if (mayInterruptIfRunning) {
                    runner.interrupt();
                }
                return true;
            }
        }
    }

    public Object get() throws ExecutionException, InterruptedException {
        // Cancellation takes precedence over a stored error; on success the result is null.
        doneLock.block();
        if (cancelled) {
            throw new CancellationException();
        }
        if (error != null) {
            throw new ExecutionException(error);
        }
        return null;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isDone() {
        boolean isDone;
        SignalLatch conditionVariable = doneLock;
        synchronized (conditionVariable) {
            isDone = conditionVariable.signaled;
        }
        return isDone;
    }

    public void run() {
        // Checking cancelled and setting runner under lock means either cancel sees this thread or
        // run sees the cancellation.
        synchronized (lock) {
            if (cancelled) {
                return;
            } else {
                runner = Thread.currentThread();
            }
        }
        upstreamLock.signal();
        try {
            // Any Exception is stored in error rather than propagating out of run.
            writeData();
        } catch (Exception e2) {
            error = e2;
        } finally {
            // doneLock is signaled under lock so cancel sees a consistent state;
            // Thread.interrupted clears any interrupt from cancel so it does not carry into the
            // thread's later work.
            synchronized (lock) {
                doneLock.signal();
                runner = null;
                Thread.interrupted();
            }
        }
    }

    /**
     * Applies the same outcome rules as get(), but waits on doneLock's monitor directly against
     * SystemClock.elapsedRealtime so it can give up after the timeout.
     */
    public Object get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        long timeoutMs = TimeUnit.MILLISECONDS.convert(timeout, unit);
        boolean isDone;
        SignalLatch conditionVariable = doneLock;
        synchronized (conditionVariable) {
            // A timeout of zero or less only checks the latch and does not wait.
            if (timeoutMs <= 0) {
                isDone = conditionVariable.signaled;
            } else {
                ((ElapsedClock) conditionVariable.clock).getClass();
                long now = SystemClock.elapsedRealtime();
                long deadline = timeoutMs + now;
                // If the deadline overflows, the wait has no limit.
                if (deadline < now) {
                    conditionVariable.block();
                } else {
                    // The remaining time is recomputed after each wakeup, so spurious or early
                    // wakeups do not end the wait. Example: a 2000 ms timeout at now 1000 gives
                    // deadline 3000, and a wakeup at 1800 waits another 1200.
                    while (!conditionVariable.signaled && now < deadline) {
                        conditionVariable.wait(deadline - now);
                        ((ElapsedClock) conditionVariable.clock).getClass();
                        now = SystemClock.elapsedRealtime();
                    }
                }
                isDone = conditionVariable.signaled;
            }
        }
        // The outcome is checked in order: timeout, then cancellation, then stored error.
        if (!isDone) {
            throw new TimeoutException();
        }
        if (cancelled) {
            throw new CancellationException();
        }
        if (error != null) {
            throw new ExecutionException(error);
        }
        return null;
    }
}
