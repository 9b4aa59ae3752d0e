/*
 * Runs one of three suspending jobs, chosen by the constructor used: posting a chat message and
 * folding the reply into the view model's state, classifying a text range, or animating a scroll.
 * Each constructor fills only its own fields and sets kind, and invoke dispatches on kind, so the
 * `!!` reads hold only on the matching path. The send path changes the shared state flow only
 * through compareAndSet retry loops and calls onSent only after a 2xx status.
 */
package unnamed

import android.view.textclassifier.TextClassifier
import androidx.compose.ui.text.TextRange
import kotlin.jvm.internal.Ref

class ChatSendWorker : suspend (Any?) -> Unit {
    /**
     * A value of 0 selects send, 1 selects classify and any other value selects scroll. For kind 1
     * the argument to invoke is cast to TextClassifier, for kind 2 to ScrollReceiver, and for kind
     * 0 it is ignored.
     */
    private val kind: Byte
    private var viewModel: ChatViewModel? = null
    private var roomId: Long = 0L
    private var context: SentListener? = null
    private var source: String? = null
    private var classification: CachedTextClassifier? = null
    private var offset: Long = 0L
    private var text: CharSequence? = null
    private var controller: ScrollTarget? = null
    private var position: Long = 0L
    private var spec: Ref.FloatRef? = null

    constructor(viewModel: ChatViewModel, roomId: Long, context: SentListener, source: String) {
        kind = 0
        this.viewModel = viewModel
        this.roomId = roomId
        this.context = context
        this.source = source
    }

    constructor(offset: Long, classification: CachedTextClassifier, text: CharSequence) {
        kind = 1
        this.classification = classification
        this.text = text
        this.offset = offset
    }

    constructor(controller: ScrollTarget, position: Long, spec: Ref.FloatRef) {
        kind = 2
        this.controller = controller
        this.position = position
        this.spec = spec
    }

    override suspend fun invoke(argument: Any?) {
        when (kind) {
            0.toByte() -> send()
            1.toByte() -> classify(argument as TextClassifier)
            else -> scroll(argument as ScrollReceiver)
        }
    }

    private suspend fun send() {
        val viewModel = viewModel!!
        val state = viewModel._state
        // This is read once before the request, so the reply_to that is sent is the reply target
        // as it stood when the send began.
        val replyId: Long? = state.value.replyTo?.id
        val payload = JsonMapBuilder()
        payload.put("body", JsonValues.string(source!!))
        if (replyId != null) {
            payload.put("reply_to", JsonValues.number(replyId))
        }
        val request = JsonMap(payload.build())
        val result = viewModel.postJson("/api/v1/chat/rooms/" + roomId + "/send", request)
        // first holds the status and second the parsed body. Any status from 200 through 299
        // counts as success, and a success without a message object still clears the error and the
        // reply target.
        val status = (result.first as Number).toInt()
        val body = result.second as JsonMap?
        if (status in 200..299) {
            if (body != null) {
                val messageJson = getObject(body, "message")
                if (messageJson != null) {
                    val message = ChatUtils.parseMessage(messageJson)
                    val id = message.id
                    // Add the sent message unless it is already in the list
                    while (true) {
                        val current = state.value
                        val next = if (current.messages.any { it.id == id }) {
                            current
                        } else {
                            current.copy(messages = current.messages + message)
                        }
                        if (state.compareAndSet(current, next)) break
                    }
                    // lastReadId only ever moves forward.
                    if (id > viewModel.lastReadId) {
                        viewModel.lastReadId = id
                    }
                }
            }
            while (true) {
                val current = state.value
                // The loop retries until no other update slipped in between the read and the
                // write, so concurrent changes to the state are not lost.
                if (state.compareAndSet(current, current.copy(error = null, replyTo = null, isSending = false))) break
            }
            context!!.onSent()
        } else {
            while (true) {
                val current = state.value
                // On failure replyTo is kept, so a retry still answers the same message.
                val next = current.copy(error = ChatViewModel.errorMessage(body, status), isSending = false)
                if (state.compareAndSet(current, next)) break
            }
        }
    }

    private suspend fun classify(classifier: TextClassifier) {
        // offset packs the start in its high 32 bits and the end in its low 32 bits. For example,
        // (3L shl 32) or 9 gives the range 3 to 9.
        classification!!.classify(text!!, TextRange((offset shr 32).toInt(), offset.toInt()), classifier)
    }

    private suspend fun scroll(receiver: ScrollReceiver) {
        val controller = controller!!
        val distance = controller.magnitude(position)
        SuspendUtils.animate(0f, distance, block = SemanticsScrollStep(spec!!, controller, receiver, 15.toByte()))
    }
}
