/*
 * Handles messages on a looper in one of three ways, set by the mode given at construction. Mode 9
 * serves image loading: a message with what 4 carries a finished hunter whose result goes to each
 * attached action, and what 13 carries a batch of actions that are served from the memory cache or
 * resumed. Mode 10 posts an empty message to itself one second after each message it handles, so
 * once one message arrives it keeps firing. Every other mode, including 0 from the no-argument
 * constructor, uses Handler's default handling.
 */
package app.image

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message

import app.imaging.ImageAction
import app.imaging.ImageHunter
import app.imaging.LoadResult

class ImageLoadHandler : Handler {
    /**
     * Fixed at construction; only 9 and 10 change how messages are handled.
     */
    val mode: Int

    constructor() : super() {
        this.mode = 0
    }

    constructor(looper: Looper, mode: Int, async: Boolean) : super(looper) {
        this.mode = mode
    }

    /**
     * The callback goes to Handler, which gives it the first chance at each message before
     * handleMessage.
     */
    constructor(looper: Looper, callback: Handler.Callback?, mode: Int) : super(looper, callback) {
        this.mode = mode
    }

    constructor(looper: Looper, mode: Int) : super(looper) {
        this.mode = mode
        Looper.getMainLooper()
    }

    @Suppress("UNCHECKED_CAST")
    override fun handleMessage(message: Message) {
        when (mode) {
            9 -> {
                val what = message.what
                if (what != 4) {
                    if (what != 13) {
                        // Any what other than 4 or 13 reaches here and throws, so mode 9 accepts
                        // only those two.
                        throw AssertionError("Unknown handler message received: " + message.what)
                    }
                    // a batch of actions to resume from the memory cache
                    val list = message.obj as List<ImageAction>
                    val size = list.size
                    for (i in 0 until size) {
                        val action = list[i]
                        val engine = action.engine
                        val bitmap: Bitmap? = engine.cachedBitmap(action.request.key)
                        if (bitmap != null) {
                            // A cache hit is delivered at once as a LoadResult with a null
                            // exception; a miss sends the action back through resume.
                            engine.deliver(LoadResult(bitmap, 1, 0), action, null)
                        } else {
                            engine.resume(action)
                        }
                    }
                } else {
                    // a finished hunter: deliver its result to every attached action
                    val hunter = message.obj as ImageHunter
                    val engine = hunter.engine
                    val single = hunter.action
                    val joined = hunter.actions
                    val hasJoined = joined != null && !joined.isEmpty()
                    // A hunter with no single action and no joined actions delivers nothing and
                    // does not notify the listener.
                    if (single != null || hasJoined) {
                        val exception = hunter.exception
                        val result = hunter.result
                        if (single != null) {
                            engine.deliver(result, single, exception)
                        }
                        if (joined != null) {
                            val size = joined.size
                            for (i in 0 until size) {
                                engine.deliver(result, joined[i] as ImageAction, exception)
                            }
                        }
                        val listener = engine.listener
                        // The listener hears of a failure once per hunter, after all actions have
                        // been given the result.
                        if (listener != null && exception != null) {
                            listener.onImageLoadFailed(engine, hunter.data.source, exception)
                        }
                    }
                }
                return
            }
            10 -> {
                // obtainMessage() with no arguments targets this handler, so each handled message
                // schedules the next one after 1000 ms.
                sendMessageDelayed(obtainMessage(), 1000L)
                return
            }
            else -> {
                super.handleMessage(message)
                return
            }
        }
    }
}
