// Stands in for the app's server: a small JDK HTTP server on loopback that keeps accounts,
// sessions, sign-in link codes, form submissions (each action request is recorded, then answered: a refusal
// without a session, an error for a field that the index's action marks required, else a message), the chat (rooms, messages, read marks,
// friendships), the app's index and the screens' data in memory and answers the auth paths
// (/api/v1/auth/...), the form paths (/api/v1/actions/...), the chat paths (/api/v1/chat/...), the
// index (/api/v1/index) and each screen's path from them. A GET's answer carries an ETag computed from
// its body, and a request naming that ETag in If-None-Match gets 304.
package unnamed

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class StandInServer {
    class Account(val name: String, val email: String, val password: String, val twoFactorCode: String?, val id: Long) {
        val abilities: MutableSet<String> = ConcurrentHashMap.newKeySet<String>().apply { add("*") }
    }

    /** A chat room; a room of kind "dm" is seen only by its members. [mutedUntil] is by account name. */
    class Room(val id: Long, val name: String, val kind: String, val members: Set<String>) {
        @Volatile var locked = false
        @Volatile var slowSeconds = 0
        val mods: MutableSet<String> = ConcurrentHashMap.newKeySet()
        val mutedUntil = ConcurrentHashMap<String, String>()
        /** When each account last polled the room (seconds). */
        val seen = ConcurrentHashMap<String, Long>()
    }

    class Message(val id: Long, val roomId: Long, val author: String, val body: String, val replyTo: Long?, val ts: Long) {
        @Volatile var deletedAt: Long? = null
    }

    class Submission(val account: String, val method: String, val path: String, val headers: Map<String, String>, val body: JsonObject, val status: Int)

    val accounts = ConcurrentHashMap<String, Account>()
    /** Session token to account name. */
    val sessions = ConcurrentHashMap<String, String>()
    /** One-time sign-in link code to account name. */
    val linkCodes = ConcurrentHashMap<String, String>()
    val submissions = CopyOnWriteArrayList<Submission>()
    /** The app index served at /api/v1/index; the test or the runner sets it. */
    @Volatile var index = JsonObject(emptyMap())
    /** Each screen's data by path, served to signed-in callers; a "path?query" key answers that query. */
    val screens = ConcurrentHashMap<String, JsonObject>()
    val rooms = ConcurrentHashMap<Long, Room>()
    val messages = CopyOnWriteArrayList<Message>()
    /** Account name to room id to the last message id it read. */
    val readMarks = ConcurrentHashMap<String, ConcurrentHashMap<Long, Long>>()
    /** Friend requests as (from, to) and friendships as the set of both names. */
    val friendRequests: MutableSet<Pair<String, String>> = ConcurrentHashMap.newKeySet()
    val friendships: MutableSet<Set<String>> = ConcurrentHashMap.newKeySet()
    /** Account name to the names of its allies. */
    val allies = ConcurrentHashMap<String, MutableSet<String>>()
    val reportReasons = linkedMapOf("spam" to "Spam", "abuse" to "Abuse")
    /** Accounts that chose to hide public rooms. */
    val hidesPublic: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** The query of every room poll, in order. */
    val pollQueries = CopyOnWriteArrayList<Map<String, String>>()
    @Volatile var messageLimit = 400
    /** How many GETs were answered 304, their If-None-Match naming the answer's ETag (computed from its body). */
    val notModified = AtomicInteger()
    private val nextId = AtomicLong()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange -> exchange.use { answer(it) } }
    }

    val baseUrl: String
        get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    fun start(): StandInServer = apply { server.start() }

    fun stop() = server.stop(0)

    fun addAccount(name: String, email: String, password: String, twoFactorCode: String? = null): Account =
        Account(name, email, password, twoFactorCode, nextId.incrementAndGet()).also { accounts[name.lowercase()] = it }

    fun addRoom(name: String, kind: String = "public", members: Set<String> = emptySet()): Room =
        Room(nextId.incrementAndGet(), name, kind, members).also { rooms[it.id] = it }

    /** A message from [author], as another member's app would send it. */
    fun say(author: String, roomId: Long, body: String): Message =
        Message(nextId.incrementAndGet(), roomId, author, body, null, now()).also { messages.add(it) }

    /** A moderator's deletion: the next polls report it as a change. */
    fun delete(messageId: Long) {
        messages.first { it.id == messageId }.deletedAt = now()
    }

    /** A code as a sign-in link carries it, as the social sign-in would hand it to the app. */
    fun issueLinkCode(name: String): String = UUID.randomUUID().toString().also { linkCodes[it] = name.lowercase() }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val method = exchange.requestMethod
        val body = exchange.requestBody.readBytes().decodeToString()
        val json = runCatching { Json.parseToJsonElement(body) }.getOrNull() as? JsonObject
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val caller = token?.let { sessions[it] }
        val screen = exchange.requestURI.rawQuery?.let { screens["$path?$it"] } ?: screens[path]
        val (status, reply) = when {
            method == "POST" && path == "/api/v1/auth/login" -> logIn(json)
            method == "POST" && path == "/api/v1/auth/social/exchange" -> exchangeLinkCode(json)
            method == "POST" && path == "/api/v1/auth/register" -> register(json)
            method == "POST" && path == "/api/v1/auth/logout" ->
                if (caller == null) unauthenticated() else 200 to message("Signed out.").also { sessions.remove(token) }
            method == "GET" && path == "/api/v1/index" -> 200 to index
            method == "GET" && path == "/api/v1/auth/verify" -> {
                val account = caller?.let { accounts[it] }
                if (account == null) unauthenticated() else 200 to obj(
                    "user" to obj("name" to JsonPrimitive(account.name)),
                    "token" to obj("abilities" to JsonArray(account.abilities.map { JsonPrimitive(it) })),
                )
            }
            method == "GET" && screen != null -> if (caller == null) unauthenticated() else 200 to screen
            path.startsWith("/api/v1/actions/") -> {
                val missing = requiredFields(method, path).firstOrNull { field(json, jsonString(it["name"])).isEmpty() }
                val answer = when {
                    caller == null -> unauthenticated()
                    json == null -> 400 to message("The request must be a JSON object.")
                    missing != null -> 422 to message("The ${jsonString(missing["label"]).ifEmpty { jsonString(missing["name"]) }} field is required.")
                    else -> {
                        val count = 1 + submissions.count { it.account == caller && it.path == path && it.status == 200 }
                        200 to obj("message" to JsonPrimitive("Done ($count)."), "count" to JsonPrimitive(count))
                    }
                }
                val headers = exchange.requestHeaders.entries.associate { (k, v) -> k.lowercase() to v.joinToString(",") }
                submissions.add(Submission(caller.orEmpty(), method, path, headers, json ?: JsonObject(emptyMap()), answer.first))
                answer
            }
            path.startsWith("/api/v1/chat/") ->
                if (caller == null) unauthenticated() else chat(caller, method, path, query(exchange), json)
            else -> 404 to message("Not found.")
        }
        val bytes = reply.toString().encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        if (method == "GET" && status == 200) {
            val etag = "\"" + UUID.nameUUIDFromBytes(bytes) + "\""
            exchange.responseHeaders.add("ETag", etag)
            if (exchange.requestHeaders.getFirst("If-None-Match") == etag) {
                notModified.incrementAndGet()
                exchange.sendResponseHeaders(304, -1)
                return
            }
        }
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** The fields that the index's actions at this method and path mark required. */
    private fun requiredFields(method: String, path: String): List<JsonObject> =
        (index["actions"] as? JsonArray).orEmpty().filterIsInstance<JsonObject>()
            .filter { jsonString(it["endpoint"]) == path && jsonString(it["method"]).ifEmpty { "POST" }.equals(method, true) }
            .flatMap { (it["fields"] as? JsonArray).orEmpty().filterIsInstance<JsonObject>() }
            .filter { (it["required"] as? JsonPrimitive)?.content == "true" }

    private fun logIn(json: JsonObject?): Pair<Int, JsonObject> {
        val login = field(json, "login").lowercase()
        val account = accounts[login] ?: accounts.values.firstOrNull { it.email.lowercase() == login }
        if (account == null || account.password != field(json, "password")) {
            return 401 to message("These credentials do not match our records.")
        }
        return secondFactor(account, json) ?: newSession(account)
    }

    private fun exchangeLinkCode(json: JsonObject?): Pair<Int, JsonObject> {
        val code = field(json, "code")
        val account = linkCodes[code]?.let { accounts[it] } ?: return 422 to message("This sign-in link is no longer valid.")
        secondFactor(account, json)?.let { return it }
        linkCodes.remove(code)
        return newSession(account)
    }

    /** The refusal when the account has a second factor and the request lacks its code; else null. */
    private fun secondFactor(account: Account, json: JsonObject?): Pair<Int, JsonObject>? {
        val expected = account.twoFactorCode ?: return null
        val given = field(json, "two_factor_code")
        return when {
            given.isEmpty() -> 401 to obj("error" to JsonPrimitive("two_factor_required"))
            given != expected -> 422 to message("The two-factor code is not valid.")
            else -> null
        }
    }

    private fun newSession(account: Account): Pair<Int, JsonObject> {
        val token = UUID.randomUUID().toString()
        sessions[token] = account.name.lowercase()
        return 200 to obj(
            "token" to JsonPrimitive(token),
            "user" to obj("name" to JsonPrimitive(account.name)),
            "abilities" to JsonArray(account.abilities.map { JsonPrimitive(it) }),
        )
    }

    private fun register(json: JsonObject?): Pair<Int, JsonObject> {
        val name = field(json, "name")
        val email = field(json, "email")
        val password = field(json, "password")
        for ((key, value) in listOf("name" to name, "email" to email, "password" to password)) {
            if (value.isEmpty()) return 422 to message("The $key field is required.")
        }
        if (accounts.containsKey(name.lowercase())) return 422 to message("The name has already been taken.")
        if (accounts.values.any { it.email.equals(email, ignoreCase = true) }) return 422 to message("The email has already been taken.")
        if (password != field(json, "password_confirmation")) return 422 to message("The password confirmation does not match.")
        addAccount(name, email, password)
        return 201 to message("Welcome aboard, $name.")
    }

    private fun chat(me: String, method: String, path: String, query: Map<String, String>, json: JsonObject?): Pair<Int, JsonObject> {
        val roomPath = Regex("/api/v1/chat/rooms/(\\d+)/(poll|send|read)").matchEntire(path)
        val userPath = Regex("/api/v1/chat/users/(\\d+)/(card|friend)").matchEntire(path)
        return when {
            method == "GET" && path == "/api/v1/chat/rooms" -> 200 to obj(
                "rooms" to roomList(me),
                "me" to obj("id" to JsonPrimitive(accounts.getValue(me).id.toString())),
                "friends" to users(friendsOf(me)),
                "allies" to users(allies[me].orEmpty()),
                "limit" to JsonPrimitive(messageLimit),
                "reasons" to JsonObject(reportReasons.mapValues { JsonPrimitive(it.value) }),
                "prefs" to obj("hide_public" to JsonPrimitive(me in hidesPublic)),
            )
            method == "GET" && path == "/api/v1/chat/friends" ->
                200 to obj("friends" to users(friendsOf(me)), "allies" to users(allies[me].orEmpty()))
            method == "POST" && path == "/api/v1/chat/dm" -> {
                val other = accounts.values.firstOrNull { it.id == json?.get("user_id")?.let { id -> jsonString(id).toLongOrNull() } }
                    ?: return 404 to obj("error" to JsonPrimitive("No such user."))
                val members = setOf(me, other.name.lowercase())
                val room = rooms.values.firstOrNull { it.kind == "dm" && it.members == members } ?: addRoom(other.name, "dm", members)
                200 to obj("room" to room(room, me))
            }
            roomPath != null -> {
                val room = rooms[roomPath.groupValues[1].toLong()] ?: return 404 to obj("error" to JsonPrimitive("No such room."))
                if (room.kind == "dm" && me !in room.members) return 403 to obj("error" to JsonPrimitive("This room is private."))
                when (roomPath.groupValues[2]) {
                    "poll" -> poll(me, room, query)
                    "read" -> {
                        val upto = json?.get("upto")?.let { jsonString(it).toLongOrNull() } ?: 0L
                        readMarks.getOrPut(me) { ConcurrentHashMap() }.merge(room.id, upto, ::maxOf)
                        200 to obj()
                    }
                    else -> send(me, room, json)
                }
            }
            userPath != null -> {
                val other = accounts.values.firstOrNull { it.id == userPath.groupValues[1].toLong() }?.name?.lowercase()
                    ?: return 404 to obj("error" to JsonPrimitive("No such user."))
                if (userPath.groupValues[2] == "card") 200 to obj("card" to card(me, other)) else befriend(me, other, json)
            }
            else -> 404 to message("Not found.")
        }
    }

    private fun poll(me: String, room: Room, query: Map<String, String>): Pair<Int, JsonObject> {
        room.seen[me] = now()
        pollQueries.add(query)
        val after = query["after"]?.toLongOrNull()
        val since = query["since"]?.toLongOrNull()
        val inRoom = messages.filter { it.roomId == room.id }
        val reply = linkedMapOf<String, JsonElement>(
            "ts" to JsonPrimitive(now().toString()),
            "messages" to JsonArray(
                inRoom.filter { it.deletedAt == null && (after == null || it.id > after || (since != null && it.ts >= since)) }.map { message(it) },
            ),
            "changes" to JsonArray(inRoom.filter { since != null && (it.deletedAt ?: -1) >= since }
                .map { obj("id" to JsonPrimitive(it.id), "deleted" to JsonPrimitive(true)) }),
            "online" to JsonArray(room.seen.filterValues { it >= now() - 60 }.keys.map { JsonPrimitive(it) }),
            "muted_until" to JsonPrimitive(room.mutedUntil[me] ?: ""),
            "locked" to JsonPrimitive(room.locked),
            "can_mod" to JsonPrimitive(me in room.mods),
            "slow" to JsonPrimitive(room.slowSeconds),
        )
        if (query["rooms"] == "1") reply["rooms"] = roomList(me)
        return 200 to JsonObject(reply)
    }

    private fun send(me: String, room: Room, json: JsonObject?): Pair<Int, JsonObject> {
        val body = field(json, "body")
        val last = messages.lastOrNull { it.roomId == room.id && it.author == me }
        val refusal = when {
            room.mutedUntil.containsKey(me) -> 403 to "You are muted here."
            room.locked && me !in room.mods -> 403 to "This room is locked."
            body.isEmpty() -> 422 to "The message is empty."
            body.length > messageLimit -> 422 to "The message is too long."
            last != null && now() - last.ts < room.slowSeconds -> 429 to "Slow down."
            else -> null
        }
        if (refusal != null) return refusal.first to obj("error" to JsonPrimitive(refusal.second))
        val replyTo = json?.get("reply_to")?.let { jsonString(it).toLongOrNull() }
        val sent = Message(nextId.incrementAndGet(), room.id, me, body, replyTo, now()).also { messages.add(it) }
        return 201 to obj("message" to message(sent))
    }

    private fun befriend(me: String, other: String, json: JsonObject?): Pair<Int, JsonObject> {
        val pair = setOf(me, other)
        val text = when (field(json, "action")) {
            "add" -> if (friendRequests.remove(other to me)) befriended(pair) else "Friend request sent.".also { friendRequests.add(me to other) }
            "accept" -> if (friendRequests.remove(other to me)) befriended(pair) else return 422 to obj("error" to JsonPrimitive("There is no request to accept."))
            "remove" -> "Removed.".also { friendships.remove(pair); friendRequests.remove(me to other); friendRequests.remove(other to me) }
            else -> return 422 to obj("error" to JsonPrimitive("Unknown action."))
        }
        return 200 to obj("message" to JsonPrimitive(text), "card" to card(me, other))
    }

    private fun befriended(pair: Set<String>) = "You are now friends.".also { friendships.add(pair) }

    private fun friendsOf(me: String) = friendships.filter { me in it }.map { (it - me).single() }

    private fun users(names: Collection<String>) = JsonArray(names.mapNotNull { accounts[it] }.map { user(it) })

    private fun user(account: Account) = obj("id" to JsonPrimitive(account.id), "name" to JsonPrimitive(account.name))

    private fun card(me: String, other: String): JsonObject {
        val state = when {
            friendships.contains(setOf(me, other)) -> "friends"
            (me to other) in friendRequests -> "requested"
            (other to me) in friendRequests -> "incoming"
            else -> "none"
        }
        return JsonObject(user(accounts.getValue(other)) + ("friend" to JsonPrimitive(state)))
    }

    private fun roomList(me: String) = JsonArray(rooms.values.sortedBy { it.id }.filter { it.kind != "dm" || me in it.members }.map { room(it, me) })

    private fun room(room: Room, me: String): JsonObject {
        val read = readMarks[me]?.get(room.id) ?: 0L
        val unread = messages.count { it.roomId == room.id && it.author != me && it.deletedAt == null && it.id > read }
        return obj("id" to JsonPrimitive(room.id), "name" to JsonPrimitive(room.name), "kind" to JsonPrimitive(room.kind), "unread" to JsonPrimitive(unread))
    }

    private fun message(m: Message) = obj(
        "id" to JsonPrimitive(m.id.toString()),
        "user" to user(accounts.getValue(m.author)),
        "body" to JsonPrimitive(m.body),
        "reply_to" to JsonPrimitive(m.replyTo),
        "ts" to JsonPrimitive(m.ts),
    )

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=").let(::decode) to it.substringAfter("=").let(::decode) }

    private fun decode(text: String) = URLDecoder.decode(text, "UTF-8")

    private fun now() = System.currentTimeMillis() / 1000

    private fun unauthenticated() = 401 to message("Unauthenticated.")

    private fun field(json: JsonObject?, key: String): String =
        ((json?.get(key) as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content ?: "").trim()

    private fun message(text: String) = obj("message" to JsonPrimitive(text))

    private fun obj(vararg entries: Pair<String, JsonElement>) = JsonObject(mapOf(*entries))
}
