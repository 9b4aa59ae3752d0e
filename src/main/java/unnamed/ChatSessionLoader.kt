/*
 * Fetches a chat user's card or opens a direct-message room with them, and writes the outcome into
 * the view model's shared state flow. Both paths count a reply as a success only when its status
 * is 200..299 and the expected object is present. In every other case, an error message built from
 * the body and status is stored in openError.
 */
package unnamed

import kotlinx.coroutines.flow.update

// Mode 0 loads the user's card; any other mode opens a direct-message room with the user.
class ChatSessionLoader(private val mode: Byte, private val viewModel: ChatViewModel, private val userId: Long) {
    suspend operator fun invoke() = if (mode.toInt() == 0) loadCard() else openDm()

    private suspend fun loadCard() {
        val state = viewModel._state
        val reply = viewModel.api.get("/api/v1/chat/users/$userId/card", emptyMap())
        val body = ChatViewModel.parseJson(reply.body)
        val status = reply.status
        val card = body?.let { getObject(it, "card") }
        // A 2xx status with no card object still takes the error path below.
        if (status in 200..299 && card != null) {
            state.update { it.copy(cardProfile = ChatUtils.parseCard(card)) }
            return
        }
        state.update { it.copy(openError = ChatViewModel.errorMessage(ChatViewModel.parseJson(reply.body), status)) }
    }

    private suspend fun openDm() {
        val state = viewModel._state
        val (status, body) = viewModel.postJson("/api/v1/chat/dm", JsonMap(mapOf("user_id" to JsonValues.ofNumber(userId))))
        val room = body?.let { getObject(it, "room") }?.let(ChatUtils::parseRoom)
        if (status in 200..299 && room != null) {
            val roomId = room.id
            state.update {
                val list = it.rooms
                val mergedRooms =
                    if (list.none { existing -> existing.id == roomId }) list + room else list
                it.copy(rooms = mergedRooms, cardProfile = null)
            }
            // This runs after the update, so the room is already in rooms when it is made active.
            viewModel.setActiveRoom(roomId)
            return
        }
        state.update { it.copy(openError = ChatViewModel.errorMessage(body, status)) }
    }
}
