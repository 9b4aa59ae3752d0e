// Stand-ins for what StoreUpdateCoroutine calls under R8's short names. Kotlin's runtime: SuspendLambda
// (dm3: q is create, s is invokeSuspend), Function2 (v71: invoke as h), Continuation (ce0), Unit (iz3.a),
// COROUTINE_SUSPENDED (mf0), throwOnFailure (tf1.I). kotlinx.coroutines: CoroutineScope (lf0),
// CoroutineContext (cf0), Flow (x11, collect as h), FlowCollector (y11, emit as f), Job (hm1, join as
// T), StateFlow (dj3), withContext (z9.Z), emitAll (e03.s), each in the compiled form that passes the
// continuation. The library bodies it holds besides the chat's: DataStore's data flow (store vi0, its
// states zi3 and the read/onStart/takeWhile/dropWhile/onCompletion/map blocks and flow operators),
// Compose's collectAsState (ProduceStateScope ir2, collector a21, block b21), a guarded action (bq3,
// vp3) and Room's trigger sync (Transactor qv3, transaction type pv3, tracker dx3, ops zd2, block cx3).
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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.withContext

typealias ce0 = ContinuationHandle
typealias mf0 = CoroutineSignal
typealias lf0 = CoroutineScope
typealias cf0 = CoroutineContext
typealias x11 = Flow<Any?>
typealias y11 = FlowCollector<Any?>
typealias hm1 = Job
typealias dj3 = StateFlow<Any?>

abstract class dm3(arity: Int, completion: ce0?) : SuspendBlock(arity, completion) {
    abstract fun q(completion: ce0?, value: Any?): ce0

    abstract fun s(result: Any?): Any?

    override fun create(completion: ContinuationHandle, value: Any?) = q(completion, value)

    override fun invokeSuspend(result: Any?) = s(result)
}

interface v71 : BinaryFunction {
    fun h(first: Any?, second: Any?): Any?

    override fun invoke(first: Any?, second: Any?) = h(first, second)
}

object iz3 {
    @JvmField
    val a = Unit
}

object tf1 {
    @JvmStatic
    fun I(value: Any?) = ResultSupport.throwOnFailure(value)
}

fun Flow<Any?>.h(collector: FlowCollector<Any?>, continuation: ce0) = callSuspending(continuation) { collect(collector) }

fun FlowCollector<Any?>.f(value: Any?, continuation: ce0) = callSuspending(continuation) { emit(value) }

fun Job.T(continuation: ce0) = callSuspending(continuation) { join() }

object z9 {
    fun Z(context: CoroutineContext, block: BinaryFunction, continuation: ce0) =
        callSuspending(continuation) { withContext(context) { runCompiled(block, this) } }
}

object e03 {
    fun s(collector: FlowCollector<Any?>, flow: Flow<Any?>, continuation: ce0) = callSuspending(continuation) { collector.emitAll(flow) }
}

/** A DataStore: the scope it works in (h_2, whose n() is its context), its cached state (m.g_2) and its collectors. */
class vi0(scope: CoroutineScope, initial: zi3) {
    class Scope(private val scope: CoroutineScope) {
        fun n() = scope.coroutineContext
    }

    class Cache(@JvmField val g_2: MutableStateFlow<zi3>)

    @JvmField
    val h_2 = Scope(scope)
    @JvmField
    val m = Cache(MutableStateFlow(initial))
    val collectors = AtomicInteger()
}

/** A DataStore state: data (sh0), not read yet (az3), a failed read (lu2) or closed (i01). */
sealed class zi3

class sh0(@JvmField val b: Any?) : zi3()

class az3 : zi3()

class lu2(@JvmField val b: Throwable) : zi3()

class i01 : zi3()

/** Reads the store's state: the cached one. */
class mi0(val store: vi0?, completion: ce0?, kind: Int) : BinaryFunction {
    override fun invoke(scope: Any?, continuation: Any?): Any? = store!!.m.g_2.value
}

/** On start of a collection: one collector more. */
class yn(val store: vi0, completion: ce0?, kind: Int) : BinaryFunction {
    override fun invoke(collector: Any?, continuation: Any?): Any? = store.collectors.incrementAndGet().let { Unit }
}

/** Takes states while the store is not closed. */
class gi0(arity: Int, completion: ce0?, kind: Int) : BinaryFunction {
    override fun invoke(state: Any?, continuation: Any?): Any? = state !is i01
}

/** Drops the state already emitted. */
class to(val emitted: zi3, completion: ce0?, kind: Int) : BinaryFunction {
    override fun invoke(state: Any?, continuation: Any?): Any? = state === emitted
}

/** On completion of a collection: one collector fewer. */
class hi0(val store: vi0, completion: ce0?) : BinaryFunction {
    override fun invoke(cause: Any?, continuation: Any?): Any? = store.collectors.decrementAndGet().let { Unit }
}

/** A flow operator by id: 26 onCompletion, 27 onStart, 28 dropWhile, 29 takeWhile (flow and block in the order given). */
class pi1(val id: Int, val first: Any?, val second: Any?, val flag: Boolean) : Flow<Any?> {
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
class k03(val flow: Flow<Any?>, kind: Int) : Flow<Any?> by flow.map({ (it as sh0).b })

/** Compose's ProduceStateScope: the state a producer sets. */
interface ir2 {
    var value: Any?
}

/** The collector that sets each value on the target state. */
class a21(val target: ir2?, kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        target!!.value = value
    }
}

/** The block that collects the flow into the target state. */
class b21(val flow: Flow<Any?>, val target: ir2?, completion: ce0?, val kind: Int) : BinaryFunction {
    override fun invoke(scope: Any?, continuation: Any?): Any? = flow.h(a21(target, kind), continuation as ce0)
}

/** Hooks run before (w) and after (x) an action, each in its compiled form. */
class bq3(@JvmField val w: Hook?, @JvmField val x: Hook?) {
    fun interface Hook {
        fun l(continuation: ce0): Any?
    }
}

fun interface vp3 {
    fun a(guard: bq3, continuation: ce0): Any?
}

/** Room's Transactor: b tells whether a transaction is open, a runs a block in a new one. */
interface qv3 {
    fun b(continuation: ce0): Any?

    fun a(type: pv3, block: cx3, continuation: ce0): Any?
}

enum class pv3 { IMMEDIATE }

enum class zd2 { ADD, REMOVE, NO_OP }

/** An invalidation tracker: per table, how many observe it (b) and whether its trigger is on (c). */
class dx3(tables: Int) {
    class States(tables: Int) {
        @JvmField
        val e = ReentrantLock()
        @JvmField
        val a = ReentrantLock()
        @JvmField
        var d = false
        @JvmField
        val b = LongArray(tables)
        @JvmField
        val c = BooleanArray(tables)
    }

    @JvmField
    val g = States(tables)
}

/** The transaction that applies the trigger changes. */
class cx3(val ops: Array<zd2?>, val tracker: dx3, val transactor: qv3, completion: ce0?)
