// Stand-in for kotlinx.coroutines' BufferedChannel and ConflatedBufferedChannel (built by Channel()),
// Channel.Factory (ChannelCompanion), its default capacity and AndroidX core's HandlerCompat Api28.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

open class BufferedChannel @JvmOverloads constructor(
    val capacity: Int,
    val onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
) : Channel<Any?> by Channel(capacity, onBufferOverflow) {
    companion object {
        @JvmField
        val sentinel = Any()
    }
}

class ConflatedBufferedChannel(capacity: Int, onBufferOverflow: BufferOverflow) : BufferedChannel(capacity, onBufferOverflow)

/**
 * Empty, unlike Channel.Factory, which holds the UNLIMITED, RENDEZVOUS, CONFLATED and BUFFERED
 * capacity constants.
 */
object ChannelCompanion

object ChannelDefaults {
    @JvmField
    val defaultCapacity: Int = Channel.CHANNEL_DEFAULT_CAPACITY
}

object HandlerApi28 {
    @JvmStatic
    fun createAsync(looper: Looper): Handler = Handler.createAsync(looper)
}
