package unnamed

import android.content.Context
import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

/** A chat room: its id, its name, its kind ("public" or another) and how many messages in it are unread. */
data class ChatRoom(val id: Long, val name: String, val kind: String, val unreadCount: Int)

/** A message: its id, its author and its text. */
data class ChatMessage(val id: Long, val user: FriendRequest, val body: String)

/**
 * A user as the chat shows them: on a card (with [friend], where the reader stands with them: "none", "requested",
 * "incoming" or "friends"), as a message's author, or in the friends and allies lists.
 */
data class FriendRequest(val id: Long, val name: String, val friend: String)

/** Told once a message has been sent. */
fun interface SentListener {
    fun onSent()
}

/** The chat screen's state. */
data class ChatState(
    val loading: Boolean,
    val error: String?,
    val openError: String?,
    val myId: Long,
    val rooms: List<ChatRoom>,
    val activeRoomId: Long?,
    @JvmField val messages: List<ChatMessage>,
    val friends: List<FriendRequest>,
    val allies: List<FriendRequest>,
    val typing: String,
    val online: Int,
    val canMod: Boolean,
    val banner: String?,
    val readOnly: Boolean,
    @JvmField val maxLength: Int,
    val reactions: List<String>,
    val reasons: Map<String, String>,
    val replyTo: ChatMessage?,
    val isSending: Boolean,
    val cardProfile: FriendRequest?,
    val needsPassword: Boolean,
) {
    companion object {
        /**
         * copy in its compiled form: a value for every field but the reactions (which never change),
         * and a mask whose set bit n keeps field n of [old].
         */
        fun copy(
            old: ChatState?, loading: Boolean, error: String?, openError: String?, myId: Long, rooms: List<ChatRoom>?,
            activeRoomId: Long?, messages: List<ChatMessage>?, friends: List<FriendRequest>?, allies: List<FriendRequest>?,
            typing: String?, online: Int, canMod: Boolean, banner: String?, readOnly: Boolean, maxLength: Int,
            reasons: Map<String, String>?, replyTo: ChatMessage?, isSending: Boolean, cardProfile: FriendRequest?,
            needsPassword: Boolean, mask: Int,
        ): ChatState {
            val o = old!!
            fun keep(field: Int) = mask and (1 shl field) != 0
            return ChatState(
                if (keep(0)) o.loading else loading, if (keep(1)) o.error else error,
                if (keep(2)) o.openError else openError, if (keep(3)) o.myId else myId,
                if (keep(4)) o.rooms else rooms!!, if (keep(5)) o.activeRoomId else activeRoomId,
                if (keep(6)) o.messages else messages!!, if (keep(7)) o.friends else friends!!,
                if (keep(8)) o.allies else allies!!, if (keep(9)) o.typing else typing!!,
                if (keep(10)) o.online else online, if (keep(11)) o.canMod else canMod,
                if (keep(12)) o.banner else banner, if (keep(13)) o.readOnly else readOnly,
                if (keep(14)) o.maxLength else maxLength, o.reactions, if (keep(16)) o.reasons else reasons!!,
                if (keep(17)) o.replyTo else replyTo, if (keep(18)) o.isSending else isSending,
                if (keep(19)) o.cardProfile else cardProfile, if (keep(20)) o.needsPassword else needsPassword,
            )
        }
    }
}

/**
 * The chat's state holder and its readers of the server's JSON (ids come as numbers or as text), and
 * the app's log level and root content.
 */
object ChatUtils {
    fun newState(initial: ChatState) = MutableStateFlow(initial)

    fun parseRoom(json: JsonObject) =
        ChatRoom(idOf(json), getString(json, "name", ""), getString(json, "kind", ""), getInt(json, "unread", 0))

    fun parseMessage(json: JsonObject) =
        ChatMessage(idOf(json), parseCard(getObject(json, "user") ?: JsonObject(emptyMap())), getString(json, "body", ""))

    fun parseCard(json: JsonObject) = FriendRequest(idOf(json), getString(json, "name", ""), getString(json, "friend", ""))

    fun parseUsers(array: JsonArray?): List<FriendRequest> = array.orEmpty().mapNotNull { asObject(it) }.map { parseCard(it) }

    private fun idOf(json: JsonObject) = getString(json, "id", "").toLongOrNull() ?: 0L

    /** The lowest android.util.Log priority the app logs at. */
    @JvmField var level = Log.VERBOSE

    /**
     * The app's root: the index from the server, sign-in while signed out (the session that sign-in
     * stores), then the main screen. A lock covers everything while the app is locked.
     */
    @JvmField val defaultCallback = ComposableContent { c, _ ->
        val composer = c as UiComposer
        val context = composer.consume(PlatformLocals.localContext) as Context
        val app = MultiResultHandler.castComponent(AppComponentHandle::class.java, context.applicationContext) as AppComponentImpl
        val services = app.appServices
        val config = services.index.value as AppConfig?
        val message = services.message.value as String?
        message?.let { text(composer, it) }
        when {
            app.appLock.locked.shown.value == true -> {
                text(composer, "Locked")
                button(composer, "Unlock") { app.appLock.locked.update(null, false) }
            }
            config == null -> if (message == null) text(composer, "Loading…")
            app.session.current() == null -> RootUi.group(composer, 1) {
                val router = RootUi.viewModel(composer, MainModel::class.java).router
                SignInScreen.show(composer, config, RootUi.viewModel(composer, SignInViewModel::class.java), app.authLinks, router)
            }
            else -> RootUi.group(composer, 2) { MainScreen.show(composer, app, config) }
        }
        Unit
    }

    private fun text(composer: UiComposer, value: String) = RootUi.text(composer, value)

    private fun button(composer: UiComposer, label: String, onClick: () -> Unit) = RootUi.button(composer, label, onClick)
}
