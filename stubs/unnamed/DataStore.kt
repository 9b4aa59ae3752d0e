// Stand-in for the AndroidX DataStore pieces the app calls: the file read/write scope (FileReadScope),
// the serializer's writeTo, the uncloseable output stream, the version counter (AtomicInt) and the
// coordinator's update-notification flow. Plain files and java.util.concurrent do the work.
package unnamed

import java.io.File
import java.io.FilterOutputStream
import java.io.ObjectOutputStream
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/** A scope over one file; [closed] is set once the scope may no longer be used. */
open class FileScope(val file: File) {
    val closed = AtomicBoolean(false)
}

/** Serializes a value onto a stream (Java serialization for any Serializable value). */
object ObjectWriter {
    fun write(value: Any?, output: OutputStream) {
        val out = ObjectOutputStream(output)
        out.writeObject(value)
        out.flush()
    }
}

/** Passes writes on to [stream] but leaves it open when closed, so its owner can still sync it. */
class OutputSink(stream: OutputStream) : FilterOutputStream(stream) {
    override fun write(b: ByteArray, off: Int, len: Int) = out.write(b, off, len)

    override fun close() = out.flush()
}

/** The shared version counter; the tag picks nothing here (one merged class in the library). */
class SharedCounter(@Suppress("UNUSED_PARAMETER") tag: Byte) {
    val value: Any = AtomicInteger(0)
}

/** A cold flow running [block] for each collector. */
class BlockHolder(val block: ScopeBlock, @Suppress("UNUSED_PARAMETER") tag: Byte) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = flow<Any?> { block(this) }.collect(collector)
}

/** The update-notification flow body: it emits nothing. */
class ScopeBlock(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") tag: Byte,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {}
}
