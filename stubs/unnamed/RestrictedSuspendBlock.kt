package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Stands in for Kotlin's RestrictedSuspendLambda: a suspend block written as a state machine.
 * Resuming runs invokeSuspend with the result (a Result box); when it ends without suspending, its
 * outcome goes to the completion.
 */
abstract class RestrictedSuspendBlock(val arity: Int, @JvmField val completion: ContinuationHandle?) : ContinuationHandle {
    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    open fun create(completion: ContinuationHandle, value: Any?): ContinuationHandle =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            invokeSuspend(result)
        } catch (e: Throwable) {
            (completion ?: throw e).resumeWith(Result.failure(e))
            return
        }
        if (outcome !== CoroutineSignal.COROUTINE_SUSPENDED) {
            completion?.resumeWith(Result.success(outcome))
        }
    }
}
