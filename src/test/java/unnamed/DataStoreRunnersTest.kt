/*
 * Checks two runners. LockedCounterRunner queues runLocked blocks for one lock, while
 * runLockedWithResult runs at once and tells its block whether it got the lock. FileSyncWriter
 * writes a serialized object to its file and refuses to write once its closed flag is set.
 */
package unnamed

import java.io.File
import java.io.ObjectInputStream
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class DataStoreRunnersTest {
    @Test
    fun lockedRunsWaitForTheLockAndTheResultTellsWhetherItWasHeld() = runBlocking {
        val runner = LockedCounterRunner("s")
        val gate = CompletableDeferred<Unit>()
        val order = mutableListOf<String>()
        val first = async { runner.runLocked { gate.await(); order += "first"; 1 } }
        // The yield lets the first block take the lock and park on the gate before the second
        // block is started.
        yield()
        // The lock is held by the first block: the second waits, the try-variant runs unlocked.
        val second = async { runner.runLocked { order += "second"; 2 } }
        yield()
        assertFalse(runner.runLockedWithResult { it })
        gate.complete(Unit)
        assertEquals(3, first.await() + second.await())
        assertEquals(listOf("first", "second"), order)
        // Free again: the block holds the lock and it is released afterwards.
        assertTrue(runner.runLockedWithResult { it })
        // Running it twice in a row shows that the first run released the lock; count is back to 0
        // afterwards.
        assertTrue(runner.runLockedWithResult { it })
        assertEquals(0, runner.count)
    }

    @Test
    fun writesAndSyncsTheFileAndRefusesOnceClosed() = runBlocking {
        val file = File.createTempFile("sync", ".bin")
        val writer = FileSyncWriter(file)
        writer.writeAndSync("first")
        writer.writeAndSync(arrayListOf("a", "b"))
        // Only the last object is in the file, because each write replaces what was there.
        ObjectInputStream(file.inputStream()).use { assertEquals(listOf("a", "b"), it.readObject()) }
        writer.closed.set(true)
        try {
            writer.writeAndSync("late")
            fail()
        } catch (e: IllegalStateException) {
            assertEquals("This scope has already been closed.", e.message)
        }
        // The refused write left the file untouched.
        ObjectInputStream(file.inputStream()).use { assertEquals(listOf("a", "b"), it.readObject()) }
        file.delete()
        // Ends runBlocking with Unit. Otherwise file.delete() would make the test return a
        // Boolean, which JUnit does not accept.
        Unit
    }
}
