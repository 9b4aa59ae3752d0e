/*
 * An immutable form field description compared by value: equals checks all nine fields, the two
 * booleans with == and the rest through Objects.equals, and hashCode hashes the same nine so equal
 * fields hash alike.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

/** One form field; key is the name the value is sent under. */
public final class FormField {
    public final String key;
    public final String label;
    public final FieldType type;
    public final boolean required;
    public final List options;
    public final JsonNode defaultValue;
    /**
     * Boxed and nullable, so a missing bound is null rather than a number; Objects.equals then
     * matches null only to null.
     */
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

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FormField)) {
            return false;
        }
        FormField other = (FormField) obj;
        // Double.equals treats NaN as equal to NaN but 0.0 as different from -0.0, so bounds
        // compare by their bits, not as == would.
        return Objects.equals(key, other.key)
                && Objects.equals(label, other.label)
                && Objects.equals(type, other.type)
                && required == other.required
                && Objects.equals(options, other.options)
                && Objects.equals(defaultValue, other.defaultValue)
                && Objects.equals(min, other.min)
                && Objects.equals(max, other.max)
                && readOnly == other.readOnly;
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, label, type, required, options, defaultValue, min, max, readOnly);
    }
}
