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
            val guard = bq3(null) { closer = it; COROUTINE_SUSPENDED }
            val action = vp3 { _, _ -> if (failure != null) throw failure else iz3.a }
            val direct = StoreUpdateCoroutine(guard, action, null, 5).h(null, Continuation<Any?>(EmptyCoroutineContext) { ended += it })
            // The closer has not finished: the run waits for it, and ends with the action's outcome when it resumes.
            assertSame(COROUTINE_SUSPENDED, direct)
            closer!!.resumeWith(Result.success(iz3.a))
            assertEquals(listOf(if (failure != null) Result.failure<Any?>(failure) else Result.success<Any?>(iz3.a)), ended)
        }
    }
}
