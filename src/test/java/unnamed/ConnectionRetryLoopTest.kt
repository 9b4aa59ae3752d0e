/*
 * Runs ConnectionRetryLoop with variant 1 as a suspending function of a scope, on a
 * SessionController whose connect step each case swaps. A state already set to InProgress comes
 * back as the same object, and connect is never called. An IOException from connect, whether
 * thrown at once or after a suspension, comes back as ConnectionFailure with code -1.
 */
package unnamed

import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ConnectionRetryLoopTest {
    @Suppress("UNCHECKED_CAST")
    private suspend fun run(owner: SessionController, variant: Int, scope: CoroutineScope) =
        (ConnectionRetryLoop(owner, null, variant.toByte()) as suspend (CoroutineScope) -> Any?).invoke(scope)

    @Test
    fun inProgressIsReturnedAndAConnectFailureIsCaught() = runBlocking {
        var connects = 0
        val failure = IOException("no service")
        var connector: suspend () -> Unit = { connects++ }
        val owner = SessionController { connector() }
        owner.state.value = InProgress
        assertSame(InProgress, run(owner, 1, this))
        assertEquals(0, connects)

        owner.state.value = null
        connector = { throw failure }
        assertEquals(ConnectionFailure(failure, -1), run(owner, 1, this))
        // yield makes the throw happen after connect suspends, so the failure is still caught once
        // the call resumes.
        connector = { yield(); throw failure }
        assertEquals(ConnectionFailure(failure, -1), run(owner, 1, this))
    }
}
