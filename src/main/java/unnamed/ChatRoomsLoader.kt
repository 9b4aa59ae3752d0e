/*
 * Runs one of two suspending chat-loading jobs on a ChatViewModel, chosen by variant. Variant 0
 * fetches the room list, merges rooms, own id, friends, allies, limit and reasons into the view
 * model's state flow, then picks an active room. Any other variant awaits pollRoom(true) and
 * restarts polling if the view model is active. invoke builds a fresh instance through create and
 * runs invokeSuspend with Unit. The state flag records whether the single suspension point has
 * been passed, so a resume goes straight to handling its result.
 */
package unnamed

class ChatRoomsLoader(
    @JvmField val repository: ChatViewModel,
    completion: ContinuationHandle?,
    @JvmField val variant: Byte,
) : SuspendBlock(2, completion), BinaryFunction {
    /**
     * False until the first pass reaches its suspending call; once true, invokeSuspend treats
     * result as that call's outcome.
     */
    @JvmField
    var state: Boolean = false

    override fun invokeSuspend(result: Any?): Any? {
        val unit = Unit
        val suspended = CoroutineSignal.COROUTINE_SUSPENDED
        if (variant.toInt() == 0) {
            val mutableState = repository._state
            val response: Any?
            if (state) {
                if (!state) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // Rethrows if the suspended request completed with a failure.
                ResultSupport.throwOnFailure(result)
                response = result
            } else {
                ResultSupport.throwOnFailure(result)
                val api = repository.api
                // Set before the call, so that if it suspends, the resume takes the branch above.
                state = true
                response = ApiClient.get(api, "/api/v1/chat/rooms", emptyMap<String, String>(), this)
                if (response == suspended) {
                    return suspended
                }
            }
            val apiResponse = response as FetchResult
            val body = apiResponse.body
            val statusCode = apiResponse.status
            val parseJson = ChatViewModel.parseJson(body)
            // Success needs a 2xx status and a parsable body; anything else, including 2xx with an
            // unparsable body, falls to the error update below.
            if (statusCode in 200 until 300 && parseJson != null) {
                // A missing or non-array "rooms" gives an empty list, and non-object items are
                // dropped.
                val rooms = asArray(parseJson["rooms"])
                    ?.items
                    ?.mapNotNull { asObject(it) }
                    ?.map { ChatUtils.parseRoom(it) }
                    ?: emptyList()
                // Compare-and-set loop: if another writer changed the state meanwhile, the copy is
                // rebuilt from the newer value and retried.
                while (true) {
                    val current = mutableState.value
                    // A missing "me" object, missing id or non-numeric id all give 0.
                    val myId = getObject(parseJson, "me")
                        ?.let { getString(it, "id", "") }
                        ?.toLongOrNull(10)
                        ?: 0L
                    val friends = ChatUtils.parseUsers(asArray(parseJson["friends"]))
                    val allies = ChatUtils.parseUsers(asArray(parseJson["allies"]))
                    val limit = getInt(parseJson, "limit", 400)
                    // Non-primitive values in "reasons" become empty strings.
                    val reasons = getObject(parseJson, "reasons")?.content?.mapValues { entry ->
                        (entry.value as? JsonPrimitiveNode)?.text() ?: ""
                    }
                    val updated = ChatState.copy(
                        current as ChatState, false, null, null, myId, rooms, null, null, friends, allies, null, 0,
                        false, null, false, limit, reasons ?: emptyMap(), null, false, null, false, 2014820
                    )
                    if (mutableState.compareAndSet(current, updated)) {
                        break
                    }
                }
                val prefs = getObject(parseJson, "prefs")
                val hidePublic = prefs != null && getBoolean(prefs, "hide_public")
                // Prefer a non-public room with unread messages, then any allowed room, then the first one.
                var target = rooms.firstOrNull {
                    !(hidePublic && it.kind == "public" || it.kind == "public" || it.unreadCount <= 0)
                }
                // Example: rooms [public with 3 unread, private with 0 unread] and hidePublic
                // false gives no match in the first pass, so the public room is picked here.
                if (target == null) {
                    target = rooms.firstOrNull { !(hidePublic && it.kind == "public") }
                    if (target == null) {
                        target = rooms.firstOrNull()
                    }
                }
                // With no rooms at all, the active room is left unchanged.
                if (target != null) {
                    repository.setActiveRoom(target.id)
                }
                return unit
            }
            while (true) {
                val current = mutableState.value
                // parseJson may be null here when the body did not parse; errorMessage gets it
                // together with the status code.
                val updated = ChatState.copy(
                    current as ChatState, false, ChatViewModel.errorMessage(parseJson, statusCode), null, 0L, null,
                    null, null, null, null, null, 0, false, null, false, 0, null, null, false, null, false, 2097148
                )
                if (mutableState.compareAndSet(current, updated)) {
                    break
                }
            }
            return unit
        }
        // Non-zero variant: a single suspending poll, tracked by the same state flag.
        if (state) {
            if (!state) {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultSupport.throwOnFailure(result)
        } else {
            ResultSupport.throwOnFailure(result)
            state = true
            if (repository.pollRoom(true, this) == suspended) {
                return suspended
            }
        }
        // Polling is only restarted while the view model reports itself active.
        if (repository.active) {
            repository.ensurePolling()
        }
        return unit
    }

    /**
     * value is ignored; any non-zero variant is copied as 1, which behaves the same because only 0
     * is tested.
     */
    override fun create(completion: ContinuationHandle, value: Any?): ContinuationHandle {
        if (variant.toInt() == 0) {
            return ChatRoomsLoader(repository, completion, 0)
        }
        return ChatRoomsLoader(repository, completion, 1)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        if (variant.toInt() == 0) {
            return (create(completion as ContinuationHandle, scope) as ChatRoomsLoader).invokeSuspend(Unit)
        }
        return (create(completion as ContinuationHandle, scope) as ChatRoomsLoader).invokeSuspend(Unit)
    }
}
