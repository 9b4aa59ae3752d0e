/*
 * Keeps the chat screen's state in a single holder that every update changes through a
 * compareAndSet retry loop, and exposes that holder read-only. setActive launches the initial
 * ChatRoomsLoader once, then starts or cancels a single polling job that runs only while a room is
 * selected. setActiveRoom cancels that job and resets the cursor fields. pollRoom uses those
 * fields to fetch only newer messages, merge them, and post a read marker. Sends and friend
 * actions run as tasks launched in the view model's scope.
 */
package unnamed

import java.util.UUID

class ChatViewModel(api: ApiService) : ViewModelBase() {

    /**
     * Stored as ApiClient; postJson casts it back to ApiService to reach requestWithBody.
     */
    val api: ApiClient = api

    val _state = ChatUtils.newState(
        ChatState(
            true, null, null, 0L, emptyList(), null, emptyList(), emptyList(), emptyList(), "", 0, false, null,
            false, 400, listOf("👍", "❤️", "😂", "😮", "😢", "🔥"), emptyMap(), null, false, null, false,
        ),
    )
    val state: ReadOnlyState<ChatState> = readOnly(_state)

    /**
     * The single polling loop; ensurePolling launches a new one only when this is null or no
     * longer active.
     */
    var pollJob: CoroutineJob? = null
    @JvmField
    var active = false
    /**
     * Set on the first setActive(true), so the initial ChatRoomsLoader is launched only once.
     */
    var pollStarted = false
    /**
     * Last server ts value; incremental polls send it minus 3 as since.
     */
    var lastTimestamp = 0L
    /**
     * Highest message id received so far, sent both as after and as the read marker.
     */
    var lastReadId = 0L
    /**
     * Counts incremental polls only; every fourth one also asks for the room list.
     */
    var pollCount = 0
    /**
     * Raised on each failed poll and zeroed on a successful poll or a room change.
     */
    var errorCount = 0

    fun setActive(on: Boolean) {
        active = on
        if (on) {
            if (!pollStarted) {
                pollStarted = true
                scopeOf(this).launchTask(null, ChatRoomsLoader(this, null, 0), 3)
            }
            ensurePolling()
        } else {
            // Cancelled and cleared on deactivation, so the next setActive(true) starts a fresh
            // loop.
            pollJob?.cancel(null)
            pollJob = null
        }
    }

    fun ensurePolling() {
        val job = pollJob
        // Returns early if a loop is running or no room is selected, so repeated calls never start
        // a second loop.
        if (job != null && job.isActive || _state.value.activeRoomId == null) return
        pollJob = scopeOf(this).launchTask(null, ChatPollLoop(this, null, 0), 3)
    }

    fun setActiveRoom(id: Long) {
        pollJob?.cancel(null)
        // The cursors are reset after cancelling the old poll, so the new room's first incremental
        // request does not carry the previous room's after and since values.
        lastTimestamp = 0L
        lastReadId = 0L
        pollCount = 0
        errorCount = 0
        // Retries with a fresh snapshot whenever another update lands between the read and the
        // compareAndSet; every state change in this class uses the same pattern.
        do {
            val value = _state.value
        } while (!_state.compareAndSet(
                value,
                value.copy(
                    loading = true,
                    error = null,
                    activeRoomId = id,
                    messages = emptyList(),
                    typing = "",
                    banner = null,
                    replyTo = null,
                    needsPassword = false,
                ),
            ))
        scopeOf(this).launchTask(null, ChatRoomsLoader(this, null, 1), 3)
    }

    fun addMessage(m: ChatMessage) {
        do {
            val value = _state.value
        } while (!_state.compareAndSet(value, value.copy(replyTo = m)))
    }

    fun closeMessage() {
        do {
            val value = _state.value
        } while (!_state.compareAndSet(value, value.copy(openError = null)))
    }

    /** Sends [text] to the active room (replying to replyTo, if set) through ChatSendWorker; isSending until it is done. */
    fun send(text: String, onSent: SentListener) {
        // isSending is set before the worker starts; activeRoomId!! throws if no room is selected.
        do {
            val value = _state.value
        } while (!_state.compareAndSet(value, value.copy(isSending = true)))
        scopeOf(this).launchTask(null, ChatSendWorker(this, _state.value.activeRoomId!!, onSent, text), 3)
    }

    fun updateFriendStatus(f: FriendRequest, action: String) {
        postInBackground("/api/v1/chat/users/${f.id}/friend",
            mapOf("action" to JsonValues.ofString(action)))
    }

    /**
     * Fire and forget: the caller gets no status back.
     */
    fun postInBackground(path: String, body: Map<String, JsonValue>) {
        scopeOf(this).launchTask(null, StoreUpdateCoroutine(this, path, body, null, 0), 3)
    }

    suspend fun loadFriends() {
        val resp = api.get("/api/v1/chat/friends", emptyMap())
        val j = parseJson(resp.body)
        // An unparsable response leaves friends and allies unchanged.
        if (j != null) {
            do {
                val value = _state.value
            } while (!_state.compareAndSet(
                    value,
                    value.copy(
                        friends = ChatUtils.parseUsers(asArray(j["friends"])),
                        allies = ChatUtils.parseUsers(asArray(j["allies"])),
                    ),
                ))
        }
    }

    suspend fun pollRoom(full: Boolean) {
        val id = _state.value.activeRoomId ?: return
        val params = mutableMapOf<String, String>()
        if (!full) {
            params["after"] = lastReadId.toString()
            // Overlaps the last ts by 3 and never goes below 0: a lastTimestamp of 100 sends
            // since=97, and 2 sends 0. Messages fetched twice this way are dropped by the id check
            // in the merge.
            params["since"] = ((lastTimestamp - 3).coerceAtLeast(0)).toString()
        }
        // Because of the short-circuit, pollCount rises only on incremental polls. Full polls
        // always ask for rooms; incremental ones ask on counts 4, 8, 12 and so on.
        val wantRooms = full || ++pollCount % 4 == 0
        if (wantRooms) params["rooms"] = "1"
        val resp = api.get("/api/v1/chat/rooms/$id/poll", params)
        // The room changed while the request was in flight, so the response is dropped.
        if (_state.value.activeRoomId != id) return
        val j = parseJson(resp.body)
        // On a non-2xx status or a non-object body, existing messages are kept, the error is shown
        // as the banner, and readOnly is set only for 403.
        if (resp.status !in 200..299 || j == null) {
            errorCount++
            do {
                val value = _state.value
            } while (!_state.compareAndSet(
                    value,
                    value.copy(
                        loading = false,
                        banner = errorMessage(j, resp.status),
                        readOnly = resp.status == 403,
                    ),
                ))
            return
        }
        errorCount = 0
        // A missing or non-numeric ts keeps the previous value.
        lastTimestamp = getString(j, "ts", "").toLongOrNull() ?: lastTimestamp

        val newMessages = asArray(j["messages"])?.items?.mapNotNull { asObject(it) }
            ?.map { ChatUtils.parseMessage(it) } ?: emptyList()
        val changedMsgs = asArray(j["changes"])?.items?.mapNotNull { asObject(it) } ?: emptyList()
        val mutedUntil = getString(j, "muted_until", "")
        val locked = getBoolean(j, "locked")
        val canMod = getBoolean(j, "can_mod")
        val slow = getInt(j, "slow", 0)
        // Mute wins over lock, which wins over slow mode; moderators see no lock banner.
        val banner = when {
            !mutedUntil.isBlank() -> "You are muted here."
            locked && !canMod -> "This room is locked right now."
            slow > 0 -> "Slow mode: one message every $slow seconds."
            else -> null
        }
        do {
            val old = _state.value
            // Recomputed from old on each retry, so a concurrent update is merged rather than
            // overwritten. A full poll replaces the list; an incremental one appends only ids not
            // already present.
            var msgs = if (full) {
                newMessages
            } else {
                old.messages + newMessages.filter { nm -> old.messages.none { it.id == nm.id } }
            }
            for (c in changedMsgs) {
                // Changes without a numeric id are skipped; deleted ones remove the message, and
                // the rest replace it with the parsed change.
                val cid = getString(c, "id", "").toLongOrNull() ?: continue
                msgs = if (getBoolean(c, "deleted")) msgs.filter { it.id != cid }
                       else msgs.map { if (it.id == cid) ChatUtils.parseMessage(c) else it }
            }
            // The active room has just been read, so its unread count drops to zero.
            val rooms = (asArray(j["rooms"])?.items?.mapNotNull { asObject(it) }
                ?.map { ChatUtils.parseRoom(it) } ?: old.rooms)
                .map { if (it.id == id) it.copy(unreadCount = 0) else it }
            // Scalar names become, for example, A, B typing…; a missing or empty list gives an
            // empty string.
            val typingNames = asArray(j["typing"])?.items
                ?.mapNotNull { (it as? JsonScalar)?.stringValue() }
                ?.joinToString(", ")
                ?.let { names -> if (names.isBlank()) "" else "$names typing…" }
                ?: ""
            // online holds a count, the size of the online array, and keeps its previous value
            // when the array is absent.
            val online = asArray(j["online"])?.items?.size ?: old.online
            // Friends and allies are replaced only when the poll includes them.
            val newFriends = if (asArray(j["friends"]) != null)
                ChatUtils.parseUsers(asArray(j["friends"])) else old.friends
            val newAllies = if (asArray(j["allies"]) != null)
                ChatUtils.parseUsers(asArray(j["allies"])) else old.allies
        } while (!_state.compareAndSet(
                old,
                old.copy(
                    loading = false,
                    rooms = rooms,
                    messages = msgs,
                    friends = newFriends,
                    allies = newAllies,
                    typing = typingNames,
                    online = online,
                    canMod = canMod,
                    banner = banner,
                    readOnly = !mutedUntil.isBlank() || (locked && !canMod),
                ),
            ))

        // Advance the read high-water mark and mark the room read.
        for (m in newMessages) if (m.id > lastReadId) lastReadId = m.id
        // The read marker is posted only when this poll returned messages and a positive id has
        // been seen; the post's result is ignored.
        if (newMessages.isEmpty() || lastReadId <= 0) return
        val body = JsonMap(mapOf("upto" to JsonValues.ofNumber(lastReadId)))
        postJson("/api/v1/chat/rooms/$id/read", body)
    }

    suspend fun postJson(path: String, body: JsonMap): Pair<Int, JsonMap?> {
        // A fresh random id is created for every request.
        val requestId = UUID.randomUUID().toString()
        val resp = (api as ApiService).requestWithBody("POST", path, body, requestId, true)
        return Pair(resp.status, parseJson(resp.body))
    }

    companion object {
        /**
         * Prefers error, then message, from the body. If both are blank, status 0 gives No
         * connection and any other status, for example 500, gives Something went wrong (500).
         */
        fun errorMessage(j: JsonMap?, status: Int): String {
            var msg = j?.let { getString(it, "error", "") } ?: ""
            if (msg.isBlank()) {
                msg = j?.let { getString(it, "message", "") } ?: ""
            }
            if (msg.isBlank()) {
                return when (status) {
                    0 -> "No connection."
                    else -> "Something went wrong ($status)."
                }
            }
            return msg
        }

        /**
         * Returns asObject of the parsed element; pollRoom treats a null result as a failed
         * response.
         */
        fun parseJson(s: String?): JsonMap? = asObject(parseElement(s))
    }
}
