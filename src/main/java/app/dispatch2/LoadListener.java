/*
 * Declares six load callbacks, each taking the load index, the chunk and a context. The request,
 * completion, error and finish calls also receive metadata, and the error call adds the
 * IOException and a flag.
 */
package app.dispatch2;

import java.io.IOException;

public interface LoadListener {
	
	void onLoadStarted(int index, Chunk chunk, Context3 context);
	void onLoadCompleted(int index, Chunk chunk, Metadata metadata, Context3 context);
	void onLoadCanceled(int index, Chunk chunk, Context3 context);
	void onLoadError(int index, Chunk chunk, Metadata metadata, Context3 context, IOException error, boolean errorFlag);
	void onLoadFinished(int index, Chunk chunk, Metadata metadata, Context3 context);
	void onLoadRequested(int index, Chunk chunk, Metadata metadata, Context3 context);

}
