/*
 * Adapts a ResumeOwner into a continuation that also serves as a coroutine stack frame. Its
 * context is taken from the owner's continuation at owner.index. A failed result is wrapped by
 * A1_2.o and passed to owner.resumeWith, while success calls owner.finish(false). callerFrame
 * walks owner.continuations downwards with a private cursor, so successive reads return successive
 * frames.
 */
package app.cast

import com.google.android.gms.internal.measurement.A1_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

class ResumeContinuation(val owner: ResumeOwner) : Continuation<Any?>, CoroutineStackFrame {
    /**
     * Int.MIN_VALUE marks a walk not yet started; the next callerFrame read restarts it at
     * owner.index.
     */
    var index = Int.MIN_VALUE

    // Walks the owner's continuation stack downwards, one frame per call.
    override val callerFrame: CoroutineStackFrame?
        get() {
            var frame: Continuation<*>? = FallbackFrame.frame
            if (index == Int.MIN_VALUE) index = owner.index
            val current = index
            // Below zero the walk has ended: null is returned and the cursor reset, so the next
            // read starts again from the top.
            if (current < 0) {
                index = Int.MIN_VALUE
                frame = null
            } else {
                try {
                    val continuation = owner.continuations[current]
                    if (continuation != null) {
                        // The cursor only moves when a frame is found; a null slot or a thrown
                        // lookup leaves it in place and yields the fallback frame.
                        index = current - 1
                        frame = continuation
                    }
                } catch (e: Throwable) {
                    // Stack walking is best effort; keep the fallback frame.
                }
            }
            return frame as? CoroutineStackFrame
        }

    override fun getStackTraceElement(): StackTraceElement? = null

    /**
     * Throws "Not started" while the owner's slot at owner.index is empty.
     */
    override val context: CoroutineContext
        get() = owner.continuations[owner.index]?.context ?: error("Not started")

    override fun resumeWith(result: Result<Any?>) {
        if (result.isFailure) {
            val exception = result.exceptionOrNull()!!
            owner.resumeWith(A1_2.o(exception))
            return
        }
        owner.finish(false)
    }
}
