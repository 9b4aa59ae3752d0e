package unnamed

/** Reads of the screen JSON by path, as conditions and templates use them. */
object JsonPaths {
    /** The node at a dotted path ("a.b.0.c": members by name, array items by index); null when missing. */
    @JvmStatic
    fun getAtPath(context: JsonNode?, path: String): JsonNode? {
        var node = context
        for (part in path.split('.')) {
            if (part.isEmpty()) continue
            node = when (node) {
                is ObjectNode -> node[part]
                is ArrayNode -> part.toIntOrNull()?.let { node.items.getOrNull(it) }
                else -> null
            } ?: return null
        }
        return node
    }

    @JvmStatic
    fun contentOrNull(node: JsonNode?): String? = NodeValues.text(node)

    @JvmStatic
    fun booleanOrDefault(node: JsonNode?, default: Boolean) = NodeValues.asBoolean(node, default)

    @JvmStatic
    fun arrayOrNull(node: JsonNode?): ArrayNode? = NodeValues.asArray(node)
}

/** Replaces a "{name}" match with the content at that path of [context], or nothing when it is missing. */
class TemplateReplacer(private val context: JsonNode, kind: Byte) : (MatchResult) -> CharSequence {
    override fun invoke(match: MatchResult): CharSequence =
        JsonPaths.contentOrNull(JsonPaths.getAtPath(context, match.groupValues[1])) ?: ""
}
