package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;
import kotlinx.serialization.json.JsonElementKt;

/**
 * Conditions and values over one item, in the language of the screen config (the same rules as
 * InternalUiUtils.evaluateCondition and resolveValues): "$.a.b" is the item's value at path a.b,
 * "$" the item itself, any other text a literal string.
 */
public final class FieldRules {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([a-z0-9_.]+)\\}");

    private FieldRules() {
    }

    /**
     * Whether condition holds on item: "||"-separated alternatives of "&&"-joined terms, with
     * "!term", "left == right" and "left != right" (right without quotes). A bare term holds when
     * it is true, a non-blank value other than "0", or a non-empty object or array. Null or blank
     * holds.
     */
    public static boolean matches(ObjectNode item, String condition) {
        if (condition == null || StringsKt.isBlank(condition)) {
            return true;
        }
        for (String alternative : condition.split("\\|\\|", -1)) {
            boolean all = true;
            for (String term : alternative.split("&&", -1)) {
                if (!holds(item, term.trim())) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each value of spec resolved against item: a string starting with "$" is looked up, "{name}"
     * placeholders in other strings are filled with the item's values. Keys whose value resolves
     * to nothing or JSON null are left out.
     */
    public static LinkedHashMap<String, JsonNode> resolveAll(Map spec, ObjectNode item) {
        LinkedHashMap<String, JsonNode> result = new LinkedHashMap<>();
        for (Object element : spec.entrySet()) {
            Map.Entry entry = (Map.Entry) element;
            JsonNode value = (JsonNode) entry.getValue();
            if (value instanceof ValueNode && ((ValueNode) value).d()) {
                String text = ((ValueNode) value).b();
                if (text.startsWith("$")) {
                    value = resolve(item, text);
                } else if (text.indexOf('{') >= 0) {
                    value = new ValueNode(JsonElementKt.JsonPrimitive(fill(text, item)));
                }
            }
            if (value != null && !(value instanceof NullNode)) {
                result.put((String) entry.getKey(), value);
            }
        }
        return result;
    }

    /** text with each "{path}" replaced by the content of data's value there ("" when none). */
    public static String fill(String text, JsonNode data) {
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuilder filled = new StringBuilder();
        while (matcher.find()) {
            String content = NodeValues.text(at(data, matcher.group(1)));
            matcher.appendReplacement(filled, Matcher.quoteReplacement(content != null ? content : ""));
        }
        matcher.appendTail(filled);
        return filled.toString();
    }

    /** The node at a dotted path below node (array members by index), or null. */
    public static JsonNode at(JsonNode node, String path) {
        for (String part : path.split("\\.", -1)) {
            if (node instanceof ObjectNode) {
                node = ((ObjectNode) node).get(part);
            } else if (node instanceof ArrayNode) {
                Integer index = StringsKt.toIntOrNull(part);
                ArrayNode array = (ArrayNode) node;
                node = index != null && index >= 0 && index < array.size() ? array.get(index) : null;
            } else {
                return null;
            }
        }
        return node;
    }

    private static JsonNode resolve(ObjectNode item, String path) {
        if (path.startsWith("$.")) {
            return at(item, path.substring(2));
        }
        if (path.equals("$")) {
            return item;
        }
        return new ValueNode(JsonElementKt.JsonPrimitive(path));
    }

    private static boolean holds(ObjectNode item, String term) {
        if (term.isEmpty() || term.equalsIgnoreCase("true")) {
            return true;
        }
        if (term.equalsIgnoreCase("false")) {
            return false;
        }
        if (term.startsWith("!") && !term.startsWith("!=")) {
            return !holds(item, term.substring(1).trim());
        }
        int equalsIndex = term.indexOf("==");
        int notEqualsIndex = term.indexOf("!=");
        if (equalsIndex > 0) {
            return sameText(item, term, equalsIndex);
        }
        if (notEqualsIndex > 0) {
            return !sameText(item, term, notEqualsIndex);
        }
        JsonNode value = resolve(item, term);
        if (value instanceof NullNode || value == null) {
            return false;
        }
        if (value instanceof ValueNode) {
            String content = ((ValueNode) value).b();
            return NodeValues.asBoolean(value, !StringsKt.isBlank(content) && !content.equals("0"));
        }
        return !(value instanceof ObjectNode ? ((ObjectNode) value).isEmpty() : ((ArrayNode) value).isEmpty());
    }

    private static boolean sameText(ObjectNode item, String term, int operatorIndex) {
        String left = NodeValues.text(resolve(item, term.substring(0, operatorIndex).trim()));
        String right = StringsKt.trim(term.substring(operatorIndex + 2).trim(), new char[]{'"', '\''});
        return Objects.equals(left, right);
    }
}
