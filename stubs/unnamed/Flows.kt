// Stands in for kotlinx.coroutines' Flow.buffer as compiled code calls it: the buffered flow is
// collected with the caller's continuation.
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect

object Flows {
    /** [capacity] as kotlinx takes it (-1 is Channel.CONFLATED). */
    @JvmStatic
    fun <T> buffered(flow: Flow<T>, capacity: Int) = BufferedFlow(flow.buffer(capacity))
}

class BufferedFlow<T>(private val flow: Flow<T>) {
    fun collect(collector: FlowCollector<T>, continuation: Continuation<Any?>): Any? =
        callSuspending(continuation) { flow.collect(collector) }
}
