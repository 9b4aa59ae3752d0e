// Stand-ins for what StoreUpdateCoroutine calls from kotlinx.coroutines in the compiled form that
// passes the continuation: Flow's collect (collectCompiled), FlowCollector's emit (emitCompiled), Job's
// join (joinCompiled), withContext (withContextCompiled) and emitAll (emitAllCompiled). The library
// bodies it holds besides the chat's: DataStore's data flow (the store DataStoreImpl, its states
// StoreState and the read/onStart/takeWhile/dropWhile/onCompletion/map blocks and flow operators),
// Compose's collectAsState (ProduceStateScope, CollectAsStateCollector, CollectAsStateBlock), a guarded
// action (ActionGuard, GuardedAction) and Room's trigger sync (Transactor, TransactionType,
// InvalidationTracker, ObserveOp, TriggerSyncTransaction).
@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER", "ClassName")

package unnamed

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.withContext

fun Flow<Any?>.collectCompiled(collector: FlowCollector<Any?>, continuation: ContinuationHandle) =
    callSuspending(continuation) { collect(collector) }

fun FlowCollector<Any?>.emitCompiled(value: Any?, continuation: ContinuationHandle) = callSuspending(continuation) { emit(value) }

fun Job.joinCompiled(continuation: ContinuationHandle) = callSuspending(continuation) { join() }

fun withContextCompiled(context: CoroutineContext, block: BinaryFunction, continuation: ContinuationHandle) =
    callSuspending(continuation) { withContext(context) { runCompiled(block, this) } }

fun emitAllCompiled(collector: FlowCollector<Any?>, flow: Flow<Any?>, continuation: ContinuationHandle) =
    callSuspending(continuation) { collector.emitAll(flow) }

/** A DataStore: the scope it works in (whose context() is its context), its cached state and its collectors. */
class DataStoreImpl(scope: CoroutineScope, initial: StoreState) {
    class Scope(private val scope: CoroutineScope) {
        fun context() = scope.coroutineContext
    }

    class Cache(@JvmField val state: MutableStateFlow<StoreState>)

    @JvmField
    val scope = Scope(scope)
    @JvmField
    val cache = Cache(MutableStateFlow(initial))
    val collectors = AtomicInteger()
}

/** A DataStore state: data, not read yet, a failed read or closed. */
sealed class StoreState

class StoreData(@JvmField val value: Any?) : StoreState()

class StoreUnread : StoreState()

class StoreReadFailure(@JvmField val error: Throwable) : StoreState()

class StoreClosed : StoreState()

/** Reads the store's state: the cached one. */
class ReadStateBlock(val store: DataStoreImpl?, completion: ContinuationHandle?, kind: Int) : BinaryFunction {
    override fun invoke(scope: Any?, continuation: Any?): Any? = store!!.cache.state.value
}

/** On start of a collection: one collector more. */
class OnStartBlock(val store: DataStoreImpl, completion: ContinuationHandle?, kind: Int) : BinaryFunction {
    override fun invoke(collector: Any?, continuation: Any?): Any? = store.collectors.incrementAndGet().let { Unit }
}

/** Takes states while the store is not closed. */
class WhileOpenBlock(arity: Int, completion: ContinuationHandle?, kind: Int) : BinaryFunction {
    override fun invoke(state: Any?, continuation: Any?): Any? = state !is StoreClosed
}

/** Drops the state already emitted. */
class DropEmittedBlock(val emitted: StoreState, completion: ContinuationHandle?, kind: Int) : BinaryFunction {
    override fun invoke(state: Any?, continuation: Any?): Any? = state === emitted
}

/** On completion of a collection: one collector fewer. */
class OnCompletionBlock(val store: DataStoreImpl, completion: ContinuationHandle?) : BinaryFunction {
    override fun invoke(cause: Any?, continuation: Any?): Any? = store.collectors.decrementAndGet().let { Unit }
}

/** A flow operator by id: 26 onCompletion, 27 onStart, 28 dropWhile, 29 takeWhile (flow and block in the order given). */
class FlowOperator(val id: Int, val first: Any?, val second: Any?, val flag: Boolean) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val flow = when (id) {
            26 -> (first as Flow<Any?>).onCompletion { runCompiled(second as BinaryFunction, it) }
            27 -> (second as Flow<Any?>).onStart { runCompiled(first as BinaryFunction, this) }
            28 -> (first as Flow<Any?>).dropWhile { runCompiled(second as BinaryFunction, it) as Boolean }
            else -> (first as Flow<Any?>).takeWhile { runCompiled(second as BinaryFunction, it) as Boolean }
        }
        flow.collect(collector)
    }
}

/** The data of each state. */
class StateDataFlow(val flow: Flow<Any?>, kind: Int) : Flow<Any?> by flow.map({ (it as StoreData).value })

/** Compose's ProduceStateScope: the state a producer sets. */
interface ProduceStateScope {
    var value: Any?
}

/** The collector that sets each value on the target state. */
class CollectAsStateCollector(val target: ProduceStateScope?, kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        target!!.value = value
    }
}

/** The block that collects the flow into the target state. */
class CollectAsStateBlock(val flow: Flow<Any?>, val target: ProduceStateScope?, completion: ContinuationHandle?, val kind: Int) : BinaryFunction {
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        flow.collectCompiled(CollectAsStateCollector(target, kind), continuation as ContinuationHandle)
}

/** Hooks run before (opener) and after (closer) an action, each in its compiled form. */
class ActionGuard(@JvmField val opener: Hook?, @JvmField val closer: Hook?) {
    fun interface Hook {
        fun run(continuation: ContinuationHandle): Any?
    }
}

fun interface GuardedAction {
    fun run(guard: ActionGuard, continuation: ContinuationHandle): Any?
}

/** Room's Transactor: inTransaction tells whether a transaction is open, withTransaction runs a block in a new one. */
interface Transactor {
    fun inTransaction(continuation: ContinuationHandle): Any?

    fun withTransaction(type: TransactionType, block: TriggerSyncTransaction, continuation: ContinuationHandle): Any?
}

enum class TransactionType { IMMEDIATE }

enum class ObserveOp { ADD, REMOVE, NO_OP }

/** An invalidation tracker: per table, how many observe it and whether its trigger is on. */
class InvalidationTracker(tables: Int) {
    class States(tables: Int) {
        @JvmField
        val syncLock = ReentrantLock()
        @JvmField
        val stateLock = ReentrantLock()
        @JvmField
        var needsSync = false
        @JvmField
        val observerCounts = LongArray(tables)
        @JvmField
        val triggerOn = BooleanArray(tables)
    }

    @JvmField
    val states = States(tables)
}

/** The transaction that applies the trigger changes. */
class TriggerSyncTransaction(val ops: Array<ObserveOp?>, val tracker: InvalidationTracker, val transactor: Transactor, completion: ContinuationHandle?)
