package unnamed

import kotlinx.coroutines.flow.update

/**
 * The chat as the root shows it: the activity's ChatViewModel, active while the screen is shown and the activity
 * started (DispatchLambda kind 14); its error, notice and user card, the rooms (a tap opens one), the typing line and
 * online count, the active room's messages (kind 15) and, unless the room is read-only, the reply, the input (kind 16)
 * and Send.
 */
object ChatScreen {
    fun show(composer: UiComposer, app: AppComponentImpl) {
        val chat = RootUi.viewModel(composer, ChatViewModel::class.java)
        Effects.disposable(chat, DispatchLambda(composer.consume(PlatformLocals.localContext), chat, 14), composer)
        val state = Effects.collectAsState(chat.state, composer)
        val input = RootUi.remember(composer) { StateFactory.mutableStateOf("") }
        val s = state.getValue() as ChatState
        s.error?.let { error ->
            RootUi.text(composer, error)
            // Without a room the rooms did not load: Retry loads them again; else a send failed: Try again sends again.
            if (s.activeRoomId == null) {
                TextButtons.textButton({ scopeOf(chat).launchTask(null, ChatRoomsLoader(chat, null, 0), 3) }, ActionDispatcher(24), composer)
            } else {
                TextButtons.textButton({ send(chat, input) }, ActionDispatcher(11), composer)
            }
        }
        s.openError?.let {
            RootUi.text(composer, it)
            TextButtons.textButton({ chat.closeMessage() }, ActionDispatcher(20), composer)
        }
        s.cardProfile?.let { card ->
            RootUi.text(composer, card.name)
            val (label, action) = when (card.friend) {
                "requested" -> 23 to "remove"
                "incoming" -> 10 to "accept"
                "friends" -> 12 to "remove"
                else -> 22 to "add"
            }
            TextButtons.textButton({ chat.updateFriendStatus(card, action) }, ActionDispatcher(label.toByte()), composer)
            TextButtons.textButton({ load(chat, 1, card.id) }, ActionDispatcher(21), composer)
            TextButtons.textButton({ chat._state.update { it.copy(cardProfile = null) } }, ActionDispatcher(14), composer)
        }
        for (room in s.rooms) {
            RootUi.button(composer, (if (room.id == s.activeRoomId) "• " else "") + "${room.name} (${room.unreadCount})") { chat.setActiveRoom(room.id) }
        }
        if (s.typing.isNotEmpty()) RootUi.text(composer, s.typing)
        RootUi.text(composer, "${s.online} online")
        ItemListScope().also { DispatchLambda(chat, state, 15).invoke(it) }.compose(composer)
        if (s.activeRoomId != null && !s.readOnly) RootUi.group(composer, 1) {
            s.replyTo?.let { RootUi.text(composer, "↩ ${it.user.name}: ${it.body}") }
            TextFields.outlined(input.getValue() as String, DispatchLambda(state, input, 16), "Message", false, composer)
            if (!s.isSending) RootUi.button(composer, "Send") { send(chat, input) }
        }
    }

    /** A message's row (MessageItemContent kind 0): its author, who opens their card, its text and Reply. */
    @JvmStatic
    fun row(chat: ChatViewModel, message: ChatMessage, composer: UiComposer) {
        RootUi.button(composer, message.user.name) { load(chat, 0, message.user.id) }
        RootUi.text(composer, message.body)
        TextButtons.textButton({ chat.addMessage(message) }, ActionDispatcher(15), composer)
    }

    /** The input's text sent; once it is in, the input is cleared. */
    private fun send(chat: ChatViewModel, input: MutableState) = chat.send(input.getValue() as String) { input.setValue("") }

    /** ChatSessionLoader [mode] (0: the user's card, 1: the direct room with them) on the chat's scope. */
    private fun load(chat: ChatViewModel, mode: Byte, userId: Long) =
        scopeOf(chat).launchTask(null, { ChatSessionLoader(mode, chat, userId)() }, 3)
}
