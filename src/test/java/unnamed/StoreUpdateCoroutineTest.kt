/*
 * Runs a StoreUpdateCoroutine with a guard whose closer suspends, once with an action that
 * succeeds and once with one that throws, and checks that the outer continuation gets exactly one
 * result, the action's, and only after the closer is resumed.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class StoreUpdateCoroutineTest {
    @Test
    fun aGuardedActionEndsOnceAfterItsSuspendingCloser() {
        for (failure in listOf(null, IllegalStateException("refused"))) {
            var closer: ContinuationHandle? = null
            val ended = mutableListOf<Result<Any?>>()
            // The closer keeps the continuation it is handed and reports suspension, so completion
            // waits for the test's resume.
            val guard = ActionGuard(null) { closer = it; COROUTINE_SUSPENDED }
            val action = GuardedAction { _, _ -> if (failure != null) throw failure else Unit }
            val direct = StoreUpdateCoroutine(guard, action, null, 5).invoke(null, Continuation<Any?>(EmptyCoroutineContext) { ended += it })
            // The closer has not finished: the run waits for it, and ends with the action's outcome when it resumes.
            assertSame(COROUTINE_SUSPENDED, direct)
            closer!!.resumeWith(Result.success(Unit))
            assertEquals(listOf(if (failure != null) Result.failure<Any?>(failure) else Result.success<Any?>(Unit)), ended)
        }
    }
}
