// Stands in for Kotlin's SuspendLambda (the base of a compiled suspend lambda) under the names
// ChatRoomsLoader uses: create(completion, value) and invokeSuspend(result). Resuming runs
// invokeSuspend with the value (a failure as its Result, which ResultSupport.throwOnFailure throws);
// when it ends without suspending, its outcome goes on to the completion, whose context it runs in.
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class SuspendBlock(val arity: Int, @JvmField val completion: ContinuationHandle?) : ContinuationHandle {
    override val context: CoroutineContext
        get() = completion!!.context

    abstract fun create(completion: ContinuationHandle, value: Any?): ContinuationHandle

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            invokeSuspend(if (result.isFailure) result else result.getOrNull())
        } catch (e: Throwable) {
            completion!!.resumeWith(Result.failure(e))
            return
        }
        if (outcome !== COROUTINE_SUSPENDED) completion!!.resumeWith(Result.success(outcome))
    }
}
