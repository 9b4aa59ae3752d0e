/*
 * Holds two coroutine bodies in one suspend lambda, picked by variant. Variant 0 waits for the
 * owner's startup gate to become ready, then collects the store's updates with a
 * SessionUpdateCollector. Variant 1 connects the owner, then syncs it, and returns a SyncResult or
 * a ConnectionFailure. label records which suspension the body resumes from. create builds a fresh
 * instance with the same owner and variant, so each invoke starts at label 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.Function2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class ConnectionRetryLoop(val owner: SessionController, continuation: Continuation<*>?, val variant: Byte) :
    SuspendLambda(2, continuation as Continuation<Any?>?),
    Function2<CoroutineScope, Continuation<Any?>, Any?> {
    // State machine position: 0 before start, 1 and 2 after each suspension
    var label: Byte = 0

    /**
     * invoke never runs this instance itself but a copy from create, so label is not carried over
     * between calls.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return when (variant.toInt()) {
            0 -> (create(p1, p2) as ConnectionRetryLoop).invokeSuspend(Result.success(Unit))
            else -> (create(p1, p2) as ConnectionRetryLoop).invokeSuspend(Result.success(Unit))
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (variant.toInt()) {
            0 -> ConnectionRetryLoop(owner, completion, 0)
            else -> ConnectionRetryLoop(owner, completion, 1)
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val mf = COROUTINE_SUSPENDED
        val l = owner
        return when (variant.toInt()) {
            0 -> {
                when (label.toInt()) {
                    0 -> {
                        result.getOrThrow()
                        val n = l.startupGate
                        label = 1
                        // If await suspends, resumption re-enters at label 1, which only rethrows
                        // a failure and then falls through to the collection below.
                        val o2 = (n.readiness as Readiness).await(this)
                        if (o2 === mf) {
                            return mf
                        }
                    }

                    1 -> {
                        result.getOrThrow()
                    }

                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }

                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Reached directly from label 0 when await did not suspend, or after resuming at
                // label 1.
                val x = Flows.buffered(l.store().updates, -1)
                val collector = SessionUpdateCollector(l, 1)
                label = 2
                if (x.collect(collector, this) === mf) {
                    return mf
                }
                Unit
            }

            else -> {
                val m = l.state
                when (label.toInt()) {
                    0 -> {
                        result.getOrThrow()
                        // A connection already in progress is not started again; its current state
                        // is returned as the result.
                        if (m.current() is InProgress) {
                            return m.current()
                        }
                        try {
                            label = 1
                            if (l.connect(this) === mf) {
                                return mf
                            }
                        } catch (e: Throwable) {
                            // A failure of connect, whether thrown here or delivered on resume at
                            // label 1, is returned as a ConnectionFailure instead of being thrown.
                            return ConnectionFailure(e, -1)
                        }
                    }

                    1 -> try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        return ConnectionFailure(e, -1)
                    }

                    2 -> {
                        // A failure of sync is rethrown by getOrThrow, not wrapped like a connect
                        // failure.
                        return result.getOrThrow() as SyncResult
                    }

                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                label = 2
                val r = l.sync(false, this)
                if (r === mf) {
                    return mf
                }
                r as SyncResult
            }
        }
    }
}
