// Stands in for the app's server: a small JDK HTTP server on loopback that keeps accounts,
// sessions, sign-in link codes and form submissions in memory and answers the auth paths
// (/api/v1/auth/...) and the form paths (/api/v1/actions/...) from them.
package unnamed

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class StandInServer {
    class Account(val name: String, val email: String, val password: String, val twoFactorCode: String?) {
        val abilities: MutableSet<String> = ConcurrentHashMap.newKeySet<String>().apply { add("*") }
    }

    class Submission(val account: String, val method: String, val path: String, val headers: Map<String, String>, val body: JsonObject)

    val accounts = ConcurrentHashMap<String, Account>()
    /** Session token to account name. */
    val sessions = ConcurrentHashMap<String, String>()
    /** One-time sign-in link code to account name. */
    val linkCodes = ConcurrentHashMap<String, String>()
    val submissions = CopyOnWriteArrayList<Submission>()
    /** The app index served at /api/v1/index; the test or the runner sets it. */
    @Volatile var index = JsonObject(emptyMap())

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange -> exchange.use { answer(it) } }
    }

    val baseUrl: String
        get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    fun start(): StandInServer = apply { server.start() }

    fun stop() = server.stop(0)

    fun addAccount(name: String, email: String, password: String, twoFactorCode: String? = null): Account =
        Account(name, email, password, twoFactorCode).also { accounts[name.lowercase()] = it }

    /** A code as a sign-in link carries it, as the social sign-in would hand it to the app. */
    fun issueLinkCode(name: String): String = UUID.randomUUID().toString().also { linkCodes[it] = name.lowercase() }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val method = exchange.requestMethod
        val body = exchange.requestBody.readBytes().decodeToString()
        val json = runCatching { Json.parseToJsonElement(body) }.getOrNull() as? JsonObject
        val caller = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { sessions[it] }
        val (status, reply) = when {
            method == "POST" && path == "/api/v1/auth/login" -> logIn(json)
            method == "POST" && path == "/api/v1/auth/social/exchange" -> exchangeLinkCode(json)
            method == "POST" && path == "/api/v1/auth/register" -> register(json)
            method == "POST" && path == "/api/v1/auth/logout" ->
                if (caller == null) unauthenticated() else {
                    sessions.remove(exchange.requestHeaders.getFirst("Authorization").removePrefix("Bearer "))
                    200 to message("Signed out.")
                }
            method == "GET" && path == "/api/v1/index" -> 200 to index
            method == "GET" && path == "/api/v1/auth/verify" -> {
                val account = caller?.let { accounts[it] }
                if (account == null) unauthenticated() else 200 to obj(
                    "user" to obj("name" to JsonPrimitive(account.name)),
                    "token" to obj("abilities" to JsonArray(account.abilities.map { JsonPrimitive(it) })),
                )
            }
            path.startsWith("/api/v1/actions/") -> when {
                caller == null -> unauthenticated()
                json == null -> 400 to message("The request must be a JSON object.")
                else -> {
                    val headers = exchange.requestHeaders.entries.associate { (k, v) -> k.lowercase() to v.joinToString(",") }
                    submissions.add(Submission(caller, method, path, headers, json))
                    val count = submissions.count { it.account == caller && it.path == path }
                    200 to obj("message" to JsonPrimitive("Done ($count)."), "count" to JsonPrimitive(count))
                }
            }
            else -> 404 to message("Not found.")
        }
        val bytes = reply.toString().encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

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

    private fun unauthenticated() = 401 to message("Unauthenticated.")

    private fun field(json: JsonObject?, key: String): String =
        ((json?.get(key) as? JsonPrimitive)?.takeIf { it.isString }?.content ?: "").trim()

    private fun message(text: String) = obj("message" to JsonPrimitive(text))

    private fun obj(vararg entries: Pair<String, JsonElement>) = JsonObject(mapOf(*entries))
}
