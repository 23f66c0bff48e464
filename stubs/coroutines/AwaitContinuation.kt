// Stand-in for kotlinx coroutines' CancellableContinuation that awaits a Task.
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Receives an awaited task's outcome, or a cancel. */
class AwaitContinuation : Continuation<Any?> {
    override val context: CoroutineContext get() = EmptyCoroutineContext

    @JvmField
    var outcome: Result<Any?>? = null

    @JvmField
    var cancelled: Boolean = false

    override fun resumeWith(result: Result<Any?>) {
        outcome = result
    }

    /**
     * Always true; kotlinx gives false once resumed.
     */
    fun cancel(cause: Throwable?): Boolean {
        cancelled = true
        return true
    }
}
