/*
 * Implements seven coroutine bodies selected by switchId: a JSON post that updates chat state and
 * refetches friends, a DataStore read that emits current data and then an update flow, two ways of
 * collecting a flow into a ProduceStateScope, a Job join followed by a block, an action run
 * between an optional opener and closer, and an observer-state sync inside a transaction. invoke
 * runs a fresh instance from create, which copies the captured fields and places the invocation
 * argument. invokeSuspend advances by label: before each suspending call it stores the next label
 * and any value needed later, returns COROUTINE_SUSPENDED if the callee suspends, and on
 * resumption re-enters with the callee's result.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.JsonObject

// Several suspend lambdas share this class; switchId picks the body and label holds the resume point.
class StoreUpdateCoroutine : SuspendBlock, BinaryFunction {
    /**
     * Each body handles its own set of label values; any other value makes invokeSuspend fail with
     * the resume-before-invoke error.
     */
    @JvmField
    var label: Byte = 0
    /**
     * Copied unchanged by create; values 0 to 5 have their own bodies and every other value runs
     * the invalidation-tracker body.
     */
    @JvmField
    val switchId: Byte
    /**
     * Never reassigned: it is the chat request body, the store, the target scope, the flow, the
     * block, the action or the tracker, depending on switchId.
     */
    @JvmField
    val extra: Any?
    @JvmField
    var param: Any? = null
    /**
     * Holds a captured value or the invocation argument, and in several bodies a value saved
     * across a suspension, such as the StoreData, the scope, the held lock or the error awaiting
     * rethrow.
     */
    @JvmField
    var receiver: Any? = null

    /**
     * Used by create for switchId 0 and 2, which take nothing from the invocation argument.
     */
    constructor(receiver: Any?, param: Any?, extra: Any?, continuation: ContinuationHandle?, switchId: Byte) : super(2, continuation) {
        this.switchId = switchId
        this.receiver = receiver
        this.param = param
        this.extra = extra
    }

    /**
     * Used by create for switchId 3, 4 and 5; for 3 and 4 create then sets receiver from the
     * invocation argument.
     */
    constructor(param: Any?, extra: Any?, continuation: ContinuationHandle?, switchId: Byte) : super(2, continuation) {
        this.switchId = switchId
        this.param = param
        this.extra = extra
    }

    /**
     * Used by create for switchId 1 and for the tracker body; both then set param from the
     * invocation argument.
     */
    constructor(extra: Any?, continuation: ContinuationHandle?, switchId: Byte) : super(2, continuation) {
        this.switchId = switchId
        this.extra = extra
    }

    /**
     * Each invocation runs on a fresh copy from create bound to the argument, started with unit.
     * Concurrent invocations therefore never share a label or fields.
     */
    override fun invoke(input: Any?, continuation: Any?): Any? {
        val unit = Unit
        // The cast applied to input matches how create uses it; for 0, 2 and 5 create ignores the
        // argument, so only the cast is applied.
        when (switchId.toInt()) {
            0 ->
                return (create(continuation as ContinuationHandle, input as CoroutineScope?) as StoreUpdateCoroutine).invokeSuspend(unit)
            1 ->
                return (create(continuation as ContinuationHandle, input as FlowCollector<Any?>?) as StoreUpdateCoroutine).invokeSuspend(unit)
            2 ->
                return (create(continuation as ContinuationHandle, input as CoroutineScope?) as StoreUpdateCoroutine).invokeSuspend(unit)
            3 ->
                return (create(continuation as ContinuationHandle, input as ProduceStateScope?) as StoreUpdateCoroutine).invokeSuspend(unit)
            4 ->
                return (create(continuation as ContinuationHandle, input as CoroutineScope?) as StoreUpdateCoroutine).invokeSuspend(unit)
            5 ->
                return (create(continuation as ContinuationHandle, input as CoroutineScope?) as StoreUpdateCoroutine).invokeSuspend(unit)
            else ->
                return (create(continuation as ContinuationHandle, input as Transactor?) as StoreUpdateCoroutine).invokeSuspend(unit)
        }
    }

    /**
     * Each branch casts the captured fields to its body's types and passes them on with the new
     * continuation and the same switchId.
     */
    override fun create(continuation: ContinuationHandle, value: Any?): ContinuationHandle {
        val extra = this.extra
        when (switchId.toInt()) {
            0 ->
                return StoreUpdateCoroutine(receiver as ChatViewModel?, param as String?, extra as Map<*, *>?, continuation, 0)
            1 -> {
                val coroutine = StoreUpdateCoroutine(extra as DataStoreImpl?, continuation, 1)
                coroutine.param = value
                return coroutine
            }
            2 ->
                return StoreUpdateCoroutine(receiver as CoroutineContext?, param as Flow<Any?>?, extra as ProduceStateScope?, continuation, 2)
            3 -> {
                val coroutine = StoreUpdateCoroutine(param as CoroutineContext?, extra as Flow<Any?>?, continuation, 3)
                coroutine.receiver = value
                return coroutine
            }
            4 -> {
                val coroutine = StoreUpdateCoroutine(param as Job?, extra as BinaryFunction?, continuation, 4)
                coroutine.receiver = value
                return coroutine
            }
            5 ->
                return StoreUpdateCoroutine(param as ActionGuard?, extra as GuardedAction?, continuation, 5)
            else -> {
                val coroutine = StoreUpdateCoroutine(extra as InvalidationTracker?, continuation, 6)
                coroutine.param = value
                return coroutine
            }
        }
    }

    /**
     * A body returns Unit when finished, COROUTINE_SUSPENDED when a callee suspends, or null after
     * Errors.fail for an unknown label.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (switchId.toInt()) {
            0 -> {
                val viewModel = receiver as ChatViewModel
                // _state is replaced only through compareAndSet loops, so a concurrent change
                // makes the loop retry instead of being lost.
                val mutableState = viewModel._state
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val response: Any?
                when (label.toInt()) {
                    0 -> {
                        result.let { ResultSupport.throwOnFailure(it) }
                        val path = param as String?
                        @Suppress("UNCHECKED_CAST")
                        val body = JsonObject(extra as Map<String, Nothing>)
                        // Label 1 is stored before postJson, so a suspended call resumes with the
                        // response as result and reaches the same handling below.
                        label = 1
                        response = viewModel.postJson(path, body, this)
                        if (response === suspended)
                            return suspended
                    }
                    1 -> {
                        ResultSupport.throwOnFailure(result)
                        response = result
                    }
                    2 -> {
                        ResultSupport.throwOnFailure(result)
                        return Unit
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
                val json = pair.second as JsonObject?
                if (200 > code || code >= 300) {
                    // Codes outside 200 to 299, such as 199 or 404, land here; the loop rereads
                    // the state and retries until compareAndSet accepts a copy built with
                    // errorMessage(json, code).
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
                        // The card from this response wins, and otherwise the current cardProfile
                        // is carried over; a null state makes snapshot!! throw.
                        val snapshot = current as ChatState?
                        val request = card ?: snapshot!!.cardProfile
                        // Without JSON the message is null; with JSON it is the message field, and
                        // a blank one is turned into null.
                        var message: String? = if (json != null) getString(json, "message", "") else null
                        if (message != null && StringUtils.isBlank(message))
                            message = null
                    } while (!mutableState.compareAndSet(current, ChatState.copy(snapshot, false, null, message, 0L, null,
                            null, null, null, null, null, 0, false, null, false, 0, null, null, false, request,
                            false, 1572859)))
                    // Only the success path refetches friends; the resumption at label 2 just
                    // returns Unit.
                    label = 2
                    if (viewModel.fetchFriends(this) === suspended)
                        return suspended
                }
                return Unit
            }
            1 -> {
                val unit = Unit
                val store = extra as DataStoreImpl
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val state: StoreState
                val collector: FlowCollector<Any?>
                when (label.toInt()) {
                    // Label 0 starts the read and label 1 takes its result from a resumption; both
                    // continue with the loaded state.
                    0, 1 -> {
                        val loaded: Any?
                        if (label.toInt() == 0) {
                            ResultSupport.throwOnFailure(result)
                            collector = param as FlowCollector<Any?>
                            // The collector is stored in param so the resumptions at labels 1 and
                            // 2 can recover it.
                            param = collector
                            label = 1
                            // The current state is read in the store scope's context through
                            // ReadStateBlock.
                            loaded = withContextCompiled(store.scope.context(), ReadStateBlock(store, null, 1), this)
                            if (loaded === suspended)
                                return suspended
                        } else {
                            collector = param as FlowCollector<Any?>
                            ResultSupport.throwOnFailure(result)
                            loaded = result
                        }
                        state = loaded as StoreState
                        // Only a StoreData state goes on to emit its data and then the update flow.
                        // A StoreReadFailure state rethrows its throwable. A StoreClosed state
                        // completes without emitting.
                        if (state is StoreData) {
                            val data = state.value
                            // The collector and the StoreData are saved so the label 2 resumption
                            // can build the update flow with them.
                            param = collector
                            receiver = state
                            label = 2
                            if (collector.emitCompiled(data, this) === suspended)
                                return suspended
                        } else {
                            // A StoreUnread state at this point ends the body through Errors.fail.
                            if (state is StoreUnread) {
                                Errors.fail("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                                return null
                            }
                            if (state is StoreReadFailure)
                                throw state.error
                            if (state is StoreClosed)
                                return unit
                        }
                    }
                    2 -> {
                        state = receiver as StoreData
                        collector = param as FlowCollector<Any?>
                        ResultSupport.throwOnFailure(result)
                    }
                    3 -> {
                        ResultSupport.throwOnFailure(result)
                        return unit
                    }
                    else -> {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The update flow starts from store.cache.state and is wrapped stage by stage with
                // OnStartBlock, WhileOpenBlock, DropEmittedBlock holding the state already
                // emitted, StateDataFlow and finally OnCompletionBlock with the store.
                val updates = store.cache.state as StateFlow<Any?>
                val mapBlock = OnStartBlock(store, null, 1)
                val mapped = FlowOperator(27, mapBlock, updates, false)
                val stepBlock = WhileOpenBlock(2, null, 0)
                val stepped = FlowOperator(29, mapped, stepBlock, false)
                val stateBlock = DropEmittedBlock(state, null, 2)
                val withState = FlowOperator(28, stepped, stateBlock, false)
                val wrapped = StateDataFlow(withState, 17)
                val finalBlock = OnCompletionBlock(store, null)
                val flow = FlowOperator(26, wrapped, finalBlock, false)
                // param and receiver are cleared before emitAll, because the label 3 resumption
                // reads neither of them.
                param = null
                receiver = null
                label = 3
                if (emitAllCompiled(collector, flow, this) === suspended)
                    return suspended
                return unit
            }
            2 -> {
                // All three values come from the constructor; the invocation argument is not used
                // by this body.
                val target = extra as ProduceStateScope
                val flow = param as Flow<Any?>
                val context = receiver as CoroutineContext
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                when (label.toInt()) {
                    0 -> {
                        ResultSupport.throwOnFailure(result)
                        // When the context is the empty one, the flow is collected directly.
                        // Otherwise collection runs inside context through withContextCompiled.
                        // Both paths finish with unit.
                        if (Helpers.equal(context, EmptyCoroutineContext)) {
                            val collector = CollectAsStateCollector(target, 0)
                            label = 1
                            if (flow.collectCompiled(collector, this) === suspended)
                                return suspended
                        } else {
                            val block = CollectAsStateBlock(flow, target, null, 0)
                            label = 2
                            if (withContextCompiled(context, block, this) === suspended)
                                return suspended
                        }
                    }
                    // A resumption from either path only rethrows a failure; success falls through
                    // to Unit.
                    1, 2 ->
                        ResultSupport.throwOnFailure(result)
                    else -> {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            3 -> {
                // Works like switchId 2, except that the target scope is the invocation argument
                // held in receiver and the collector and block are built with other variant
                // numbers.
                val flow = extra as Flow<Any?>
                val context = param as CoroutineContext
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                when (label.toInt()) {
                    0 -> {
                        ResultSupport.throwOnFailure(result)
                        val target = receiver as ProduceStateScope?
                        if (Helpers.equal(context, EmptyCoroutineContext)) {
                            val collector = CollectAsStateCollector(target, 2)
                            label = 1
                            if (flow.collectCompiled(collector, this) === suspended)
                                return suspended
                        } else {
                            val block = CollectAsStateBlock(flow, target, null, 1)
                            label = 2
                            if (withContextCompiled(context, block, this) === suspended)
                                return suspended
                        }
                    }
                    1, 2 ->
                        ResultSupport.throwOnFailure(result)
                    else -> {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            4 -> {
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val scope: CoroutineScope?
                when (label.toInt()) {
                    0 -> {
                        ResultSupport.throwOnFailure(result)
                        scope = receiver as CoroutineScope?
                        val job = param as Job
                        // The scope is kept across the job.joinCompiled wait so the block can run
                        // with it afterwards.
                        receiver = scope
                        label = 1
                        // The block starts only after job.joinCompiled completes.
                        if (job.joinCompiled(this) === suspended)
                            return suspended
                    }
                    // After the join resumes, the saved scope is read back and a failed join is
                    // rethrown.
                    1 -> {
                        scope = receiver as CoroutineScope?
                        ResultSupport.throwOnFailure(result)
                    }
                    2 -> {
                        ResultSupport.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val block = extra as BinaryFunction
                // receiver is cleared before the block runs, because the label 2 resumption only
                // checks the result.
                receiver = null
                label = 2
                // The block receives the scope that was the invocation argument.
                if (block.invoke(scope, this) === suspended)
                    return suspended
                return Unit
            }
            5 -> {
                val unit = Unit
                // In guard, opener runs before the action and closer runs after it. Either may be
                // null and is then skipped.
                val guard = param as ActionGuard
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                // failure holds the throwable from the opener or the action, and runAction becomes
                // true only when the opener finished or was absent.
                var failure: Throwable? = null
                var runAction = false
                when (label.toInt()) {
                    0 -> {
                        ResultSupport.throwOnFailure(result)
                        try {
                            val opener = guard.opener
                            if (opener != null) {
                                label = 1
                                if (opener.run(this) === suspended)
                                    return suspended
                            }
                            runAction = true
                        } catch (e: Throwable) {
                            // An opener failure skips the action but still reaches the closer
                            // below.
                            failure = e
                        }
                    }
                    // Resumed after a suspended opener; a failed opener result is recorded just as
                    // a thrown one is.
                    1 -> {
                        try {
                            ResultSupport.throwOnFailure(result)
                            runAction = true
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    // Resumed after a suspended action; a failure is recorded so the closer still
                    // runs before it is rethrown.
                    2 -> {
                        try {
                            ResultSupport.throwOnFailure(result)
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    // Resumed after the closer on the success path.
                    3 -> {
                        ResultSupport.throwOnFailure(result)
                        return unit
                    }
                    4 -> {
                        val error = receiver as Throwable
                        // If the closer itself failed, throwOnFailure throws the closer's error
                        // and the saved one is dropped.
                        ResultSupport.throwOnFailure(result)
                        throw error
                    }
                    else -> {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (runAction) {
                    try {
                        val action = extra as GuardedAction
                        label = 2
                        if (action.run(guard, this) === suspended)
                            return suspended
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                val error = failure
                if (error != null) {
                    // The closer still runs before the failure is rethrown.
                    val closer = guard.closer
                    if (closer != null) {
                        // The error goes into receiver because a suspended closer resumes at label
                        // 4, which rethrows it from there.
                        receiver = error
                        label = 4
                        if (closer.run(this) === suspended)
                            return suspended
                    }
                    throw error
                }
                val closer = guard.closer
                if (closer != null) {
                    label = 3
                    if (closer.run(this) === suspended)
                        return suspended
                }
                return unit
            }
            else -> {
                val unit = Unit
                val suspended = CoroutineSignal.COROUTINE_SUSPENDED
                val lock: ReentrantLock
                when (label.toInt()) {
                    // Label 0 asks inTransaction and label 1 takes its answer from a resumption;
                    // both go on to the sync.
                    0, 1 -> {
                        val transactor: Transactor
                        val skipped: Any?
                        if (label.toInt() == 0) {
                            ResultSupport.throwOnFailure(result)
                            transactor = param as Transactor
                            param = transactor
                            label = 1
                            // A true result from transactor.inTransaction ends the run without syncing.
                            skipped = transactor.inTransaction(this)
                            if (skipped === suspended)
                                return suspended
                        } else {
                            transactor = param as Transactor
                            ResultSupport.throwOnFailure(result)
                            skipped = result
                        }
                        if (skipped as Boolean)
                            return unit
                        val tracker = extra as InvalidationTracker
                        val states = tracker.states
                        // syncLock is taken before the state is read and stays held through the
                        // transaction until the unlock at the end, unless a catch releases it on
                        // failure.
                        lock = states.syncLock
                        lock.lock()
                        try {
                            val ops: Array<ObserveOp?>?
                            val stateLock = states.stateLock
                            // The inner lock guards needsSync, observerCounts and triggerOn only while
                            // the diff is computed. It is released before the transaction starts.
                            stateLock.lock()
                            try {
                                if (states.needsSync) {
                                    // The dirty flag is cleared here, so a later run computes
                                    // nothing until needsSync is set again.
                                    states.needsSync = false
                                    val length = states.observerCounts.size
                                    val pending = arrayOfNulls<ObserveOp>(length)
                                    var changed = false
                                    for (i in 0 until length) {
                                        // An entry counts as observed when its count is above
                                        // zero. The last synced value in triggerOn is updated right
                                        // away. For example, observerCounts=[2,0] and
                                        // triggerOn=[false,true] give [ADD, REMOVE], and triggerOn
                                        // becomes [true,false].
                                        val observed = states.observerCounts[i] > 0L
                                        val current = states.triggerOn
                                        val op: ObserveOp
                                        if (observed != current[i]) {
                                            current[i] = observed
                                            op = if (observed) ObserveOp.ADD else ObserveOp.REMOVE
                                            changed = true
                                        } else {
                                            op = ObserveOp.NO_OP
                                        }
                                        pending[i] = op
                                    }
                                    // ops is null when nothing changed, and then no transaction
                                    // runs and the body goes straight to the unlock.
                                    ops = if (changed) pending else null
                                } else {
                                    ops = null
                                }
                            } finally {
                                stateLock.unlock()
                            }
                            // The lock stays held while the transaction is suspended.
                            if (ops != null && ops.size != 0) {
                                val sync = TriggerSyncTransaction(ops, tracker, transactor, null)
                                // states and the lock are saved so the label 2 resumption can
                                // release the same lock.
                                param = states
                                receiver = lock
                                label = 2
                                if (transactor.withTransaction(TransactionType.IMMEDIATE, sync, this) === suspended)
                                    return suspended
                            }
                        } catch (e: Throwable) {
                            // Any failure before a suspension releases syncLock before it
                            // propagates.
                            lock.unlock()
                            throw e
                        }
                    }
                    2 -> {
                        lock = receiver as ReentrantLock
                        try {
                            ResultSupport.throwOnFailure(result)
                        } catch (e: Throwable) {
                            // A failed transaction result also releases the lock before the error
                            // is rethrown.
                            lock.unlock()
                            throw e
                        }
                    }
                    else -> {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Each normal finish that took the lock, with or without a transaction, releases
                // it here.
                lock.unlock()
                return unit
            }
        }
    }
}
