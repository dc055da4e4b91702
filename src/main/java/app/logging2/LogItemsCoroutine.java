/*
 * Coroutine body that passes one MediaItemHolder, together with its queue's repository, to a new
 * DataLoader and calls load, then emits one indexed line per queued item through Cg.c_2.a.h.
 * create copies the item and the queue into a fresh instance for each completion, and invoke runs
 * that instance's body at once with Unit. If load throws InvalidResponseCodeException, a message
 * with the response code and the item's description goes to logger.b and the exception is
 * rethrown, so no queue lines are emitted.
 */
package app.logging2;

import Af.Function2;

import Lf.CoroutineScope;

import androidx.media3.datasource.HttpDataSource;

import app.download.DataLoader;

import com.google.android.gms.internal.measurement.A1_2;

import java.util.Iterator;

import nf.Unit;

import o2.ItemCallback;

import app.collections.m_2;

import p2.MediaItemHolder;

import coroutines.context.Continuation;

import sf.CoroutineSingletons;

import tf.SuspendLambda;

import U3.MediaItemFactory;

public final class LogItemsCoroutine extends SuspendLambda implements Function2 {
    public final MediaItemHolder item;
    public final MediaItemQueue items;

    public LogItemsCoroutine(MediaItemHolder mediaItemHolder, MediaItemQueue mediaItemQueue, Continuation continuation) {
        super(2, continuation);
        this.item = mediaItemHolder;
        this.items = mediaItemQueue;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LogItemsCoroutine(this.item, this.items, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((LogItemsCoroutine) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            MediaItemQueue mediaItemQueue = this.items;
            MediaItemHolder mediaItemHolder = this.item;
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            A1_2.V(obj);
            try {
                // lets the checked exception be caught below
                if (false) {
                    throw (HttpDataSource.InvalidResponseCodeException) null;
                }
                new DataLoader(mediaItemHolder, mediaItemQueue.repository).load(new ItemCallback(1, mediaItemHolder));
            } catch (HttpDataSource.InvalidResponseCodeException exception) {
                Cg.a_2 logger = Cg.c_2.a;
                String description = MediaItemFactory.describe(mediaItemHolder);
                logger.b("Invalid Response (" + exception.responseCode + ") - " + description);
                // Rethrowing keeps the failure visible to the coroutine's caller after the message
                // has been logged.
                throw exception;
            }
            // Counting starts at 0, so a queue of two items yields 0:Item{...} and then
            // 1:Item{...}, each holding MediaItemFactory.describe of that item.
            Iterator iterator = mediaItemQueue.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                int nextIndex = index + 1;
                if (index < 0) {
                    m_2.l0();
                    throw null;
                }
                MediaItemHolder queuedItem = (MediaItemHolder) next;
                Cg.c_2.a.h(index + ":Item{" + MediaItemFactory.describe(queuedItem) + "}");
                index = nextIndex;
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Anything thrown, including the rethrown response-code exception, leaves unchanged
            // through rethrowUnchecked, since invokeSuspend declares no checked exceptions.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
