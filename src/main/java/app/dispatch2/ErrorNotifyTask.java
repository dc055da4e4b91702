/*
 * Delivers one load error, with its metadata, context, IOException and flag, to a LoadListener
 * when type is 0 and to a LoadErrorHandler otherwise. The index and chunk are found differently on
 * each path.
 */
package app.dispatch2;

import android.util.Pair;

import java.io.IOException;

import app.callbacks.LoadErrorHandler;
import app.callbacks.LoadHolder;
import app.tasks.TaskHolder;
import app.values.ValueHolder;

/**
 * Reports a load error either to a {@link LoadListener} (type 0) or to the
 * {@link LoadErrorHandler} reached through a {@link ValueHolder}.
 */
public final class ErrorNotifyTask implements Runnable {
	public final int type;
	public final Object source;
	public final Object target;
	public final Metadata md;
	public final Context3 context;
	public final IOException error;
	public final boolean errorFlag;

	public ErrorNotifyTask(Object source, Object target, Metadata md, Context3 context, IOException error,
			boolean errorFlag, int type) {
		this.type = type;
		this.source = source;
		this.target = target;
		this.md = md;
		this.context = context;
		this.error = error;
		this.errorFlag = errorFlag;
	}

	@Override
	public final void run() {
		Context3 ctx = this.context;
		Metadata md = this.md;
		switch (this.type) {
			case 0: {
				// On this path the index and chunk come from the holder, and target is the
				// listener.
				LoadHolder wrapper = (LoadHolder) this.source;
				LoadListener listener = (LoadListener) this.target;
				int idx = wrapper.index;
				Object chunk = wrapper.chunk;
				
				listener.onLoadError(idx, (Chunk) chunk, md, ctx, 
				                    this.error, this.errorFlag);
				break;
			}
			// Any type other than 0 takes this path. The handler is reached through the holder's
			// TaskHolder, and target must be a Pair of the Integer index and the Chunk.
			default: {
				ValueHolder holder = (ValueHolder) this.source;
				TaskHolder taskHolder = (TaskHolder) holder.holder;
				LoadErrorHandler handler = (LoadErrorHandler) taskHolder.handler;
				
				Pair data = (Pair) this.target;
				
				Integer loadCount = (Integer) data.first;
				Chunk chunkPair = (Chunk) data.second;
				
				handler.onLoadError(loadCount, chunkPair, md, ctx,
						this.error, this.errorFlag);
				break;
			}
		}
	}
}
