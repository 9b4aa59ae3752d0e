package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.EmptyCoroutineContext

// Several suspend lambdas share this class; switchId picks the body and label holds the resume point.
class StoreUpdateCoroutine : dm3, v71 {
    /**
     * Resume point within the body picked by switchId. Any value a body does not handle fails with
     * "resume before invoke".
     */
    @JvmField
    var label: Byte = 0
    @JvmField
    val switchId: Byte
    @JvmField
    val extra: Any?
    @JvmField
    var param: Any? = null
    @JvmField
    var receiver: Any? = null

    /**
     * The three constructors differ only in which captured slots they fill. Unfilled slots start
     * as null.
     */
    constructor(receiver: Any?, param: Any?, extra: Any?, continuation: ce0?, switchId: Byte) : super(2, continuation) {
        this.switchId = switchId
        this.receiver = receiver
        this.param = param
        this.extra = extra
    }

    constructor(param: Any?, extra: Any?, continuation: ce0?, switchId: Byte) : super(2, continuation) {
        this.switchId = switchId
        this.param = param
        this.extra = extra
    }

    constructor(extra: Any?, continuation: ce0?, switchId: Byte) : super(2, continuation) {
        this.switchId = switchId
        this.extra = extra
    }

    /**
     * Each invocation runs on a fresh copy from q bound to the argument, started with unit.
     * Concurrent invocations therefore never share a label or fields.
     */
    override fun h(input: Any?, continuation: Any?): Any? {
        val unit = iz3.a
        when (switchId.toInt()) {
            0 ->
                return (q(continuation as ce0?, input as lf0?) as StoreUpdateCoroutine).s(unit)
            1 ->
                return (q(continuation as ce0?, input as y11?) as StoreUpdateCoroutine).s(unit)
            2 ->
                return (q(continuation as ce0?, input as lf0?) as StoreUpdateCoroutine).s(unit)
            3 ->
                return (q(continuation as ce0?, input as ir2?) as StoreUpdateCoroutine).s(unit)
            4 ->
                return (q(continuation as ce0?, input as lf0?) as StoreUpdateCoroutine).s(unit)
            5 ->
                return (q(continuation as ce0?, input as lf0?) as StoreUpdateCoroutine).s(unit)
            else ->
                return (q(continuation as ce0?, input as qv3?) as StoreUpdateCoroutine).s(unit)
        }
    }

    /**
     * Copies start at label 0. Bodies 1, 3, 4 and 6 keep the argument in param or receiver. Bodies
     * 0, 2 and 5 ignore it.
     */
    override fun q(continuation: ce0?, value: Any?): ce0 {
        val extra = this.extra
        when (switchId.toInt()) {
            0 ->
                return StoreUpdateCoroutine(receiver as ChatViewModel?, param as String?, extra as Map<*, *>?, continuation, 0)
            1 -> {
                val coroutine = StoreUpdateCoroutine(extra as vi0?, continuation, 1)
                coroutine.param = value
                return coroutine
            }
            2 ->
                return StoreUpdateCoroutine(receiver as cf0?, param as x11?, extra as ir2?, continuation, 2)
            3 -> {
                val coroutine = StoreUpdateCoroutine(param as cf0?, extra as x11?, continuation, 3)
                coroutine.receiver = value
                return coroutine
            }
            4 -> {
                val coroutine = StoreUpdateCoroutine(param as hm1?, extra as v71?, continuation, 4)
                coroutine.receiver = value
                return coroutine
            }
            5 ->
                return StoreUpdateCoroutine(param as bq3?, extra as vp3?, continuation, 5)
            else -> {
                val coroutine = StoreUpdateCoroutine(extra as dx3?, continuation, 6)
                coroutine.param = value
                return coroutine
            }
        }
    }

    override fun s(result: Any?): Any? {
        when (switchId.toInt()) {
            0 -> {
                val viewModel = receiver as ChatViewModel
                val mutableState = viewModel._state
                val suspended = mf0.COROUTINE_SUSPENDED
                val response: Any?
                when (label.toInt()) {
                    0 -> {
                        result.let { tf1.I(it) }
                        val path = param as String?
                        @Suppress("UNCHECKED_CAST")
                        val body = un1(extra as Map<String, Nothing>)
                        // The label is set before the call, so a suspended request resumes in
                        // branch 1 with the response as result.
                        label = 1
                        response = viewModel.postJson(path, body, this)
                        if (response === suspended)
                            return suspended
                    }
                    1 -> {
                        tf1.I(result)
                        response = result
                    }
                    2 -> {
                        tf1.I(result)
                        return iz3.a
                    }
                    else -> {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The response is a pair: first is the status code as a Number, second is the JSON
                // body or null.
                val pair = response as Pair<*, *>
                val code = (pair.first as Number).toInt()
                val json = pair.second as un1?
                if (200 > code || code >= 300) {
                    // Compare-and-set loop. The new state is rebuilt from the latest value on
                    // every retry, so a concurrent update is never overwritten.
                    do {
                        val current = mutableState.value
                    } while (!mutableState.compareAndSet(current, ChatState.copy(current as ChatState?, false, null,
                            ChatViewModel.errorMessage(json, code), 0L, null, null, null, null, null, null, 0, false,
                            null, false, 0, null, null, false, null, false, 2097147)))
                } else {
                    val cardJson = if (json != null) getObject(json, "card") else null
                    // A card in the response replaces cardProfile. Without one, the current
                    // cardProfile is kept.
                    val card: FriendRequest? = if (cardJson != null) ChatUtils.parseCard(cardJson) else null
                    do {
                        val current = mutableState.value
                        val snapshot = current as ChatState?
                        val request = card ?: snapshot!!.cardProfile
                        var message: String? = if (json != null) getString(json, "message", "") else null
                        if (message != null && StringUtils.j0(message))
                            message = null
                    } while (!mutableState.compareAndSet(current, ChatState.copy(snapshot, false, null, message, 0L, null,
                            null, null, null, null, null, 0, false, null, false, 0, null, null, false, request,
                            false, 1572859)))
                    // State is published before fetchFriends, so the UI reflects the response even
                    // while the refetch is suspended.
                    label = 2
                    if (viewModel.fetchFriends(this) === suspended)
                        return suspended
                }
                return iz3.a
            }
            1 -> {
                val unit = iz3.a
                val store = extra as vi0
                val suspended = mf0.COROUTINE_SUSPENDED
                val state: zi3
                val collector: y11
                when (label.toInt()) {
                    0, 1 -> {
                        val loaded: Any?
                        if (label.toInt() == 0) {
                            tf1.I(result)
                            collector = param as y11
                            // The collector is kept in param so branch 1 can recover it after the
                            // load resumes.
                            param = collector
                            label = 1
                            loaded = z9.Z(store.h_2.n(), mi0(store, null, 1), this)
                            if (loaded === suspended)
                                return suspended
                        } else {
                            collector = param as y11
                            tf1.I(result)
                            loaded = result
                        }
                        state = loaded as zi3
                        // Only an sh0 state goes on to emit its data and then the update flow. An
                        // lu2 state rethrows its throwable. An i01 state completes without
                        // emitting.
                        if (state is sh0) {
                            val data = state.b
                            param = collector
                            // The state and collector are stashed so label 2 can rebuild both
                            // after the emit resumes.
                            receiver = state
                            label = 2
                            if (collector.f(data, this) === suspended)
                                return suspended
                        } else {
                            if (state is az3) {
                                Errors.fail("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                                return null
                            }
                            if (state is lu2)
                                throw state.b
                            if (state is i01)
                                return unit
                        }
                    }
                    2 -> {
                        state = receiver as sh0
                        collector = param as y11
                        tf1.I(result)
                    }
                    3 -> {
                        tf1.I(result)
                        return unit
                    }
                    else -> {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The update pipeline is built only after the first value is emitted. It is then
                // collected into the same collector.
                val updates = store.m.g_2 as dj3
                val mapBlock = yn(store, null, 1)
                val mapped = pi1(27, mapBlock, updates, false)
                val stepBlock = gi0(2, null, 0)
                val stepped = pi1(29, mapped, stepBlock, false)
                val stateBlock = to(state, null, 2)
                val withState = pi1(28, stepped, stateBlock, false)
                val wrapped = k03(withState, 17)
                val finalBlock = hi0(store, null)
                val flow = pi1(26, wrapped, finalBlock, false)
                // Neither field is read after label 3, so they are cleared before the last
                // suspension.
                param = null
                receiver = null
                label = 3
                if (e03.s(collector, flow, this) === suspended)
                    return suspended
                return unit
            }
            2 -> {
                val target = extra as ir2
                val flow = param as x11
                val context = receiver as cf0
                val suspended = mf0.COROUTINE_SUSPENDED
                when (label.toInt()) {
                    0 -> {
                        tf1.I(result)
                        // When the context is the empty one, the flow is collected directly.
                        // Otherwise collection runs inside context through z9.Z. Both paths finish
                        // with unit.
                        if (Helpers.equal(context, EmptyCoroutineContext)) {
                            val collector = a21(target, 0)
                            label = 1
                            if (flow.h(collector, this) === suspended)
                                return suspended
                        } else {
                            val block = b21(flow, target, null, 0)
                            label = 2
                            if (z9.Z(context, block, this) === suspended)
                                return suspended
                        }
                    }
                    1, 2 ->
                        tf1.I(result)
                    else -> {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return iz3.a
            }
            3 -> {
                val flow = extra as x11
                val context = param as cf0
                val suspended = mf0.COROUTINE_SUSPENDED
                when (label.toInt()) {
                    0 -> {
                        tf1.I(result)
                        // The target comes from the invocation argument and may be null.
                        val target = receiver as ir2?
                        if (Helpers.equal(context, EmptyCoroutineContext)) {
                            val collector = a21(target, 2)
                            label = 1
                            if (flow.h(collector, this) === suspended)
                                return suspended
                        } else {
                            val block = b21(flow, target, null, 1)
                            label = 2
                            if (z9.Z(context, block, this) === suspended)
                                return suspended
                        }
                    }
                    1, 2 ->
                        tf1.I(result)
                    else -> {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return iz3.a
            }
            4 -> {
                val suspended = mf0.COROUTINE_SUSPENDED
                val scope: lf0?
                when (label.toInt()) {
                    0 -> {
                        tf1.I(result)
                        scope = receiver as lf0?
                        val job = param as hm1
                        // The scope is kept across the job.T wait so the block can run with it
                        // afterwards.
                        receiver = scope
                        label = 1
                        // The block starts only after job.T completes.
                        if (job.T(this) === suspended)
                            return suspended
                    }
                    1 -> {
                        scope = receiver as lf0?
                        tf1.I(result)
                    }
                    2 -> {
                        tf1.I(result)
                        return iz3.a
                    }
                    else -> {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val block = extra as v71
                receiver = null
                label = 2
                if (block.h(scope, this) === suspended)
                    return suspended
                return iz3.a
            }
            5 -> {
                val unit = iz3.a
                // In guard, w runs before the action and x runs after it. Either may be null and
                // is then skipped.
                val guard = param as bq3
                val suspended = mf0.COROUTINE_SUSPENDED
                var failure: Throwable? = null
                // runAction is set only when the opener is absent or finished without throwing. An
                // opener failure skips the action but still reaches the closer.
                var runAction = false
                when (label.toInt()) {
                    0 -> {
                        tf1.I(result)
                        try {
                            val opener = guard.w
                            if (opener != null) {
                                label = 1
                                if (opener.l(this) === suspended)
                                    return suspended
                            }
                            runAction = true
                        } catch (e: Throwable) {
                            // Failures are recorded rather than thrown so the closer runs before
                            // they propagate.
                            failure = e
                        }
                    }
                    1 -> {
                        try {
                            tf1.I(result)
                            runAction = true
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    2 -> {
                        try {
                            tf1.I(result)
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    3 -> {
                        tf1.I(result)
                        return unit
                    }
                    4 -> {
                        // The failure saved at label 4 is rethrown after the closer, whatever the
                        // closer returned.
                        val error = receiver as Throwable
                        tf1.I(result)
                        throw error
                    }
                    else -> {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (runAction) {
                    try {
                        val action = extra as vp3
                        label = 2
                        if (action.a(guard, this) === suspended)
                            return suspended
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                val error = failure
                if (error != null) {
                    // The closer still runs before the failure is rethrown.
                    val closer = guard.x
                    if (closer != null) {
                        // Kept in receiver so resumption at label 4 can rethrow it.
                        receiver = error
                        label = 4
                        if (closer.l(this) === suspended)
                            return suspended
                    }
                    throw error
                }
                val closer = guard.x
                if (closer != null) {
                    label = 3
                    if (closer.l(this) === suspended)
                        return suspended
                }
                return unit
            }
            else -> {
                val unit = iz3.a
                val suspended = mf0.COROUTINE_SUSPENDED
                val lock: ReentrantLock
                when (label.toInt()) {
                    0, 1 -> {
                        val transactor: qv3
                        val skipped: Any?
                        if (label.toInt() == 0) {
                            tf1.I(result)
                            transactor = param as qv3
                            param = transactor
                            label = 1
                            // A true result from transactor.b ends the run without syncing.
                            skipped = transactor.b(this)
                            if (skipped === suspended)
                                return suspended
                        } else {
                            transactor = param as qv3
                            tf1.I(result)
                            skipped = result
                        }
                        if (skipped as Boolean)
                            return unit
                        val tracker = extra as dx3
                        val states = tracker.g
                        lock = states.e
                        // The outer lock stays held until the transaction finishes. It is released
                        // at the end, or in either catch when something throws.
                        lock.lock()
                        try {
                            val ops: Array<zd2?>?
                            val stateLock = states.a
                            // The inner lock guards d, b and c only while the diff is computed. It
                            // is released before the transaction starts.
                            stateLock.lock()
                            try {
                                if (states.d) {
                                    // The dirty flag is cleared here, so a later run computes
                                    // nothing until d is set again.
                                    states.d = false
                                    val length = states.b.size
                                    val pending = arrayOfNulls<zd2>(length)
                                    var changed = false
                                    for (i in 0 until length) {
                                        // An entry counts as observed when its count is above
                                        // zero. The last synced value in c is updated right away.
                                        // For example, b=[2,0] and c=[false,true] give [ADD,
                                        // REMOVE], and c becomes [true,false].
                                        val observed = states.b[i] > 0L
                                        val current = states.c
                                        val op: zd2
                                        if (observed != current[i]) {
                                            current[i] = observed
                                            op = if (observed) zd2.ADD else zd2.REMOVE
                                            changed = true
                                        } else {
                                            op = zd2.NO_OP
                                        }
                                        pending[i] = op
                                    }
                                    // With no changes, ops is null and no transaction runs.
                                    ops = if (changed) pending else null
                                } else {
                                    ops = null
                                }
                            } finally {
                                stateLock.unlock()
                            }
                            // The lock stays held while the transaction is suspended.
                            if (ops != null && ops.size != 0) {
                                val sync = cx3(ops, tracker, transactor, null)
                                // The states and lock are stashed so label 2 can recover the lock
                                // and release it.
                                param = states
                                receiver = lock
                                label = 2
                                if (transactor.a(pv3.IMMEDIATE, sync, this) === suspended)
                                    return suspended
                            }
                        } catch (e: Throwable) {
                            lock.unlock()
                            throw e
                        }
                    }
                    2 -> {
                        lock = receiver as ReentrantLock
                        try {
                            tf1.I(result)
                        } catch (e: Throwable) {
                            lock.unlock()
                            throw e
                        }
                    }
                    else -> {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Reached when there is nothing to sync or the transaction has completed. In both
                // cases the outer lock acquired above is released here.
                lock.unlock()
                return unit
            }
        }
    }
}
