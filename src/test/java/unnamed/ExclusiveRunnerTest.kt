/*
 * Checks that ExclusiveRunner shows one message at a time through its holder. The first runShort
 * caller's ActiveMessage is shown, and resuming its waiter returns that value to the caller and
 * lets the queued second message in. Cancelling the second caller then clears the holder.
 */
package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Under Robolectric: kotlinx's Android check must see the sandbox's android.os.Build.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExclusiveRunnerTest {
    @Test
    fun showsOneMessageAtATimeAndClearsItWhenAnsweredOrCancelled() = runBlocking {
        val runner = ExclusiveRunner()
        val first = async { runner.runShort("first") }
        val second = async { runner.runShort("second") }
        // The yield lets both callers start; the first takes the holder and the second waits.
        yield()
        val shown = runner.holder.value as ActiveMessage
        assertEquals("first", shown.request.message)
        assertEquals(MessageDuration.Short, shown.request.duration)
        shown.waiter.resumeWith(Result.success("ok"))
        assertEquals("ok", first.await())
        yield()
        // Only now does the second message show; cancelling its caller clears it.
        assertEquals("second", (runner.holder.value as ActiveMessage).request.message)
        second.cancel()
        yield()
        assertTrue(second.isCancelled)
        assertNull(runner.holder.value)
    }
}
