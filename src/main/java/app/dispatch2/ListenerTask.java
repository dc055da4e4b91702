/*
 * Calls one LoadListener method with the holder's index and chunk plus the stored metadata and
 * context. Type 0 reports a requested load, 1 a completed one, and any other value a finished one.
 */
package app.dispatch2;

import app.callbacks.LoadHolder;

/**
 * Forwards a load event from a {@link LoadHolder} to a {@link LoadListener};
 * {@code type} selects the callback.
 */
public final class ListenerTask implements Runnable {
	public final int type;
	public final LoadHolder holder;
	public final Object listener;
	public final Metadata md;
	public final Context3 context;

	public ListenerTask(LoadHolder holder, LoadListener listener, Metadata md, Context3 context, int type) {
		this.type = type;
		this.holder = holder;
		this.listener = listener;
		this.md = md;
		this.context = context;
	}

	@Override
	public final void run() {
		// The index, listener, metadata and context are read once before the switch, so each
		// branch passes the same values. The chunk is cast to Chunk only at call time.
		LoadHolder holder = this.holder;
		int i = holder.index;
		Object listener = this.listener;
		Metadata md = this.md;
		Context3 ctx = this.context;
		switch (this.type) {
			case 0: {
				((LoadListener) listener).onLoadRequested(i, (Chunk) holder.chunk, md, ctx);
				break;
			}
			case 1: {
				((LoadListener) listener).onLoadCompleted(i, (Chunk) holder.chunk, md, ctx);
				break;
			}
			default: {
				((LoadListener) listener).onLoadFinished(i, (Chunk) holder.chunk, md, ctx);
				break;
			}
		}
	}
}
