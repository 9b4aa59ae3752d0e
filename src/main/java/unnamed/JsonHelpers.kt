package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull

/** The parsed JSON text, or null when it is missing or not JSON. */
fun parseJsonOrNull(text: String?): JsonElement? {
    if (text.isNullOrBlank()) return null
    return try {
        Json.parseToJsonElement(text)
    } catch (e: IllegalArgumentException) {
        null
    }
}

fun asJsonObject(element: JsonElement?): JsonObject? = element as? JsonObject

fun asJsonArray(element: JsonElement?): JsonArray? = element as? JsonArray

/** The text of a string, number or boolean; "" for anything else. */
fun jsonString(element: JsonElement?): String =
    if (element is JsonPrimitive && element !is JsonNull) element.content else ""

/** The text under key, or the default when the key is missing or holds no text. */
fun optString(obj: JsonObject, key: String, default: String): String {
    val value = obj[key]
    return if (value is JsonPrimitive && value !is JsonNull) value.content else default
}

/** The chat's names for the helpers above. */
fun parseElement(text: String?): JsonElement? = parseJsonOrNull(text)

fun asObject(element: JsonElement?): JsonObject? = asJsonObject(element)

fun asArray(element: JsonElement?): JsonArray? = asJsonArray(element)

fun getString(obj: JsonObject, key: String, default: String): String = optString(obj, key, default)

/** The object under key, or null when it is missing or not an object. */
fun getObject(obj: JsonObject, key: String): JsonObject? = asJsonObject(obj[key])

/** The boolean under key; false when it is missing or not a boolean. */
fun getBoolean(obj: JsonObject, key: String): Boolean = (obj[key] as? JsonPrimitive)?.booleanOrNull ?: false

/** The whole number under key, or the default when it is missing or not one. */
fun getInt(obj: JsonObject, key: String, default: Int): Int = (obj[key] as? JsonPrimitive)?.intOrNull ?: default

/**
 * The kind of a failed answer and the text to show: the server's message (or error), else a
 * text from the status.
 */
fun describeFailure(response: FetchResult): Pair<FailureKind, String> {
    if (response.status == 0) return FailureKind.OFFLINE to (response.error ?: "No connection.")
    val root = asJsonObject(parseJsonOrNull(response.body))
    val text = root?.let { optString(it, "message", "") }.orEmpty()
        .ifBlank { root?.let { optString(it, "error", "") }.orEmpty() }
        .ifBlank { "Something went wrong (${response.status})." }
    val kind = when (response.status) {
        401, 403 -> FailureKind.AUTH
        429 -> FailureKind.RATE_LIMITED
        in 500..599 -> FailureKind.SERVER
        else -> FailureKind.CLIENT
    }
    return kind to text
}
