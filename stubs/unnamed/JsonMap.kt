// Names the Kotlin files use for kotlinx.serialization's JsonObject (JsonMap).
package unnamed

typealias JsonMap = kotlinx.serialization.json.JsonObject
