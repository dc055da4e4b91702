package app.dispatch2;

import android.os.Handler;

/**
 * Pairs a {@link Handler} with an arbitrary payload.
 */
public final class HandlerHolder {
	/**
	 * Both fields are public and mutable, with no synchronization here.
	 */
	public Handler handler;
	public Object payload;
}
