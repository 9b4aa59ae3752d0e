// Stand-in for the kotlinx.coroutines and Compose runtime calls the app makes under other names:
// CoroutineScope (TaskScope) and launch (launchTask), FlowCollector (ValueCollector), withTimeoutOrNull
// (SuspendUtils.runWithTimeout), Compose animation-core's animate (SuspendUtils.animate), Channel(capacity)
// (Channels.create), Compose's MutatorMutex with MutatePriority (RunPriority) and the monotonic frame
// clock (FrameTicker).
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

typealias TaskScope = CoroutineScope

typealias ValueCollector = FlowCollector<Any?>

typealias ValueReader = () -> Any?

/** launch with the context (null: none added) and the default-argument mask of the compiled call. */
@Suppress("UNUSED_PARAMETER")
fun CoroutineScope.launchTask(context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
    launch(context ?: EmptyCoroutineContext, block = block)

object SuspendUtils {
    /** Runs [block], giving up (null) after [millis]. */
    suspend fun runWithTimeout(millis: Long, block: suspend CoroutineScope.() -> Any?): Any? =
        withTimeoutOrNull(millis, block)

    /** Animates from [initial] to [target]; with no animation clock the value reaches the target at once. */
    suspend fun animate(initial: Float, target: Float, block: suspend (Float, Float) -> Unit) = block(target, 0f)
}

object Channels {
    fun create(capacity: Int) = Channel<Any?>(capacity)
}



/** The clock that gives frame times; without an animation clock each frame is now. */
class FrameTicker {
    suspend fun withFrame(onFrame: (Long) -> Unit) = onFrame(System.nanoTime())
}

enum class RunPriority { Default, UserInput, PreventUserInput }

/**
 * Runs one block at a time on [scope]. A new block of equal or higher priority cancels the running
 * one; a lower one is refused with a CancellationException.
 */
class MutatorMutex(private val scope: Any? = null) {
    private val mutex = Mutex()
    private var running: Pair<RunPriority, Job>? = null

    suspend fun runExclusive(priority: RunPriority, block: suspend (Any?) -> Any?): Any? = coroutineScope {
        val job = coroutineContext[Job]!!
        synchronized(this@MutatorMutex) {
            val current = running
            if (current != null && priority < current.first) throw CancellationException("Current mutation had a higher priority")
            current?.second?.cancel()
            running = priority to job
        }
        try {
            mutex.withLock { block(scope) }
        } finally {
            synchronized(this@MutatorMutex) { if (running?.second === job) running = null }
        }
    }
}
