package unnamed;

import java.util.List;
/** One form field; key is the name the value is sent under. */
public final class FormField {
    public final String key;
    public final String label;
    public final FieldType type;
    public final boolean required;
    public final List options;
    public final JsonNode defaultValue;
    public final Double min;
    public final Double max;
    public final boolean readOnly;

    public FormField(String key, String label, FieldType type, boolean required, List options, JsonNode defaultValue, Double min, Double max, boolean readOnly) {
        this.key = key;
        this.label = label;
        this.type = type;
        this.required = required;
        this.options = options;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
        this.readOnly = readOnly;
    }
}
