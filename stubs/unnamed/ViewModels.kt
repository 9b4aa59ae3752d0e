// Stand-in for AndroidX lifecycle's ViewModel (ViewModelBase) and viewModelScope (scopeOf), and for the
// kotlinx.coroutines names the chat uses: Job (CoroutineJob), StateFlow (ReadOnlyState) and
// asStateFlow (readOnly); launchTask for a compiled suspend lambda (a Function2 of scope and
// continuation) and runCompiled, which runs one; callSuspending, a suspend call made by compiled code that passes its continuation.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** A view model: its work runs in its own scope, whose failures stay apart, and which ends as the model is cleared. */
open class ViewModelBase : AutoCloseable {
    val viewModelScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun close() = viewModelScope.cancel()
}

fun scopeOf(model: ViewModelBase): CoroutineScope = model.viewModelScope

typealias CoroutineJob = Job

typealias ReadOnlyState<T> = StateFlow<T>

fun <T> readOnly(state: MutableStateFlow<T>): StateFlow<T> = state.asStateFlow()

/** launchTask for a compiled suspend lambda: it is invoked with the scope and the launched coroutine. */
@JvmName("launchCompiled")
fun CoroutineScope.launchTask(context: CoroutineContext?, block: BinaryFunction, mask: Int): Job =
    launchTask(context, { runCompiled(block, this) }, mask)

/** Runs a compiled suspend lambda with [scope] and the caller's continuation. */
suspend fun runCompiled(block: BinaryFunction, scope: Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { block(scope, it.intercepted()) }

/** Makes [call] with [continuation]: its result, or COROUTINE_SUSPENDED when the continuation gets it later. */
fun callSuspending(continuation: ContinuationHandle, call: suspend () -> Any?): Any? =
    call.startCoroutineUninterceptedOrReturn(continuation)
