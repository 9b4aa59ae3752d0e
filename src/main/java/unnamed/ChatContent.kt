package unnamed

/** Keeps the chat active (polling) while its screen is at least started. */
class StateObserver(private val ui: ChatViewModel, private val kind: Byte) : LifecycleObserver {
    private var active = false

    override fun onStateChanged(state: LifecycleState) {
        val now = state >= LifecycleState.STARTED
        if (now != active) {
            active = now
            ui.setActive(now)
        }
    }
}

/** Leaving the chat screen: the observer goes and the chat stops polling. */
class ObserverRemoval(private val host: LifecycleHost, private val observer: StateObserver, private val ui: ChatViewModel, private val kind: Byte) :
    Disposable {
    override fun dispose() {
        host.lifecycle.removeObserver(observer)
        ui.setActive(false)
    }
}

/** A message's list key (kind 4: its id). */
class KeyLambda(private val kind: Byte) : Callback {
    override fun invoke(message: Any?): Any? = (message as ChatMessage).id
}

/** The key of the item at an index: [key] of the list's element there. */
class IndexedKey(private val key: KeyLambda, private val list: List<*>, private val kind: Byte) : Callback {
    override fun invoke(index: Any?): Any? = key(list[index as Int])
}

/** The content type of the item at an index (all messages are one type). */
class ContentTypeLambda(private val list: List<*>, private val kind: Byte) : Callback {
    override fun invoke(index: Any?): Any? = null
}

/**
 * The chat list's content: the header (kind 4: the room's banner, when there is one) and each
 * message's row (kind 0: the message, by its id).
 */
class MessageItemContent private constructor(
    private val kind: Byte,
    private val messages: List<*>?,
    private val ui: ChatViewModel,
    private val state: MutableState?,
) : (Any?, Any?, Any?) -> Any?, (Any?, Any?, Any?, Any?) -> Any? {
    constructor(ui: ChatViewModel, kind: Byte) : this(kind, null, ui, null)

    constructor(messages: List<*>, ui: ChatViewModel, state: MutableState, kind: Byte) : this(kind, messages, ui, state)

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val banner = ui.state.value.banner
        if (!banner.isNullOrBlank()) show(banner, composer as UiComposer)
        return Unit
    }

    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        show("#" + (messages!![index as Int] as ChatMessage).id, composer as UiComposer)
        return Unit
    }

    private fun show(text: String, composer: UiComposer) =
        Texts.text(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 4)
}
