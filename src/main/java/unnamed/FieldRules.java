package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.Regex;

/**
 * Conditions and values over one item, in the language of the screen config: the rules of
 * InternalUiUtils.evaluateCondition and resolveValues, under the names ItemCardFactory calls.
 */
public final class FieldRules {
    private static final Regex PLACEHOLDER = new Regex("\\{([a-z0-9_.]+)\\}");

    private FieldRules() {
    }

    public static boolean matches(ObjectNode item, String condition) {
        return InternalUiUtils.evaluateCondition(item, condition);
    }

    public static LinkedHashMap<String, JsonNode> resolveAll(Map spec, ObjectNode item) {
        return InternalUiUtils.resolveValues(spec, item);
    }

    /** text with each "{path}" replaced by the content of data's value there ("" when none). */
    public static String fill(String text, JsonNode data) {
        return PLACEHOLDER.replace(text, new TemplateReplacer(data, (byte) 0));
    }
}
