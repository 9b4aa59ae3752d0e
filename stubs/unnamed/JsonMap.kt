// Names the Kotlin files use for kotlinx.serialization's JSON tree: JsonObject (JsonMap),
// JsonElement (JsonValue), JsonPrimitive (JsonScalar, JsonPrimitiveNode; content as stringValue/text),
// the JsonPrimitive factories (JsonValues) and a builder of the members of an object (JsonMapBuilder).
// JsonArray is a List and JsonObject a Map: items and content are the list and the map themselves.
package unnamed

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

typealias JsonMap = kotlinx.serialization.json.JsonObject

typealias JsonValue = JsonElement

typealias JsonScalar = JsonPrimitive

typealias JsonPrimitiveNode = JsonPrimitive

fun JsonPrimitive.stringValue(): String? = contentOrNull

fun JsonPrimitive.text(): String = content

val JsonArray.items: List<JsonElement>
    get() = this

val JsonObject.content: Map<String, JsonElement>
    get() = this

object JsonValues {
    fun ofString(value: String) = JsonPrimitive(value)

    fun ofNumber(value: Long) = JsonPrimitive(value)

    fun string(value: String) = JsonPrimitive(value)

    fun number(value: Long) = JsonPrimitive(value)
}

class JsonMapBuilder {
    private val members = LinkedHashMap<String, JsonElement>()

    fun put(key: String, value: JsonElement) = members.put(key, value)

    fun build(): Map<String, JsonElement> = members
}
