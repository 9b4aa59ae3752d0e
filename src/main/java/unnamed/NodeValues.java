package unnamed;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonPrimitive;

/**
 * Lenient reads of the JSON tree: a missing key, JSON null or a value of another type gives null or
 * the default. Numbers and booleans are read from a primitive's content, quoted or not.
 */
public final class NodeValues {
    private NodeValues() {
    }

    /** The tree of a JSON text, or null when the text is not JSON. */
    public static JsonNode parse(String json) {
        try {
            return JsonNode.of(Json.Default.parseToJsonElement(json));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The node at a dotted path below root ("$." in front is allowed), or null. */
    public static JsonNode get(JsonNode root, String path) {
        return JsonPaths.getAtPath(root, path.startsWith("$.") ? path.substring(2) : path);
    }

    public static ObjectNode asObject(JsonNode node) {
        return node instanceof ObjectNode ? (ObjectNode) node : null;
    }

    public static ArrayNode asArray(JsonNode node) {
        return node instanceof ArrayNode ? (ArrayNode) node : null;
    }

    /** The content of a primitive; null for JSON null, objects, arrays and a missing node. */
    public static String text(JsonNode node) {
        return primitive(node) != null ? ((ValueNode) node).getContent() : null;
    }

    /** As text, with "" in place of null. */
    public static String asString(JsonNode node) {
        String text = text(node);
        return text != null ? text : "";
    }

    public static boolean asBoolean(JsonNode node, boolean dflt) {
        JsonPrimitive primitive = primitive(node);
        Boolean value = primitive != null ? JsonElementKt.getBooleanOrNull(primitive) : null;
        return value != null ? value : dflt;
    }

    public static Double asDouble(JsonNode node) {
        JsonPrimitive primitive = primitive(node);
        return primitive != null ? JsonElementKt.getDoubleOrNull(primitive) : null;
    }

    /** As asDouble, with 0.0 in place of null. */
    public static double toDouble(JsonNode node) {
        Double value = asDouble(node);
        return value != null ? value : 0.0;
    }

    public static long toLong(JsonNode node, long dflt) {
        JsonPrimitive primitive = primitive(node);
        Long value = primitive != null ? JsonElementKt.getLongOrNull(primitive) : null;
        return value != null ? value : dflt;
    }

    public static String getString(ObjectNode object, String key, String dflt) {
        String text = text(object.get(key));
        return text != null ? text : dflt;
    }

    public static int getInt(ObjectNode object, String key, int dflt) {
        JsonPrimitive primitive = primitive(object.get(key));
        Integer value = primitive != null ? JsonElementKt.getIntOrNull(primitive) : null;
        return value != null ? value : dflt;
    }

    public static ObjectNode getObject(ObjectNode object, String key) {
        return asObject(object.get(key));
    }

    public static boolean getBoolean(ObjectNode object, String key) {
        return asBoolean(object.get(key), false);
    }

    private static JsonPrimitive primitive(JsonNode node) {
        return node instanceof ValueNode && !(node instanceof NullNode) ? ((ValueNode) node).primitive : null;
    }
}
