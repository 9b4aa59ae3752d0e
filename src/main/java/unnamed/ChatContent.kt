package unnamed

/** Keeps the chat active (polling) while its screen is at least started. */
class StateObserver(private val ui: ChatViewModel, kind: Byte) : LifecycleObserver {
    override fun onStateChanged(state: LifecycleState) {
        val now = state >= LifecycleState.STARTED
        if (now != ui.active) ui.setActive(now)
    }
}

/** Leaving the chat screen: the observer goes and the chat stops polling. */
class ObserverRemoval(private val host: LifecycleHost, private val observer: StateObserver, private val ui: ChatViewModel, kind: Byte) :
    Disposable {
    override fun dispose() {
        host.lifecycle.removeObserver(observer)
        ui.setActive(false)
    }
}

/** A message's list key (kind 4: its id). */
class KeyLambda(kind: Byte) : Callback {
    override fun invoke(message: Any?): Any? = (message as ChatMessage).id
}

/** The key of the item at an index: [key] of the list's element there. */
class IndexedKey(private val key: KeyLambda, private val list: List<*>, kind: Byte) : Callback {
    override fun invoke(index: Any?): Any? = key(list[index as Int])
}

/** The content type of the item at an index (all messages are one type). */
class ContentTypeLambda(list: List<*>, kind: Byte) : Callback {
    override fun invoke(index: Any?): Any? = null
}
