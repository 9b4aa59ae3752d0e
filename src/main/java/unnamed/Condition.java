/*
 * An immutable pair compared by value: equals is true only when both key and value match, nulls
 * included, and hashCode mixes the same two fields so equal instances hash alike in sets and maps.
 */
package unnamed;

import java.util.Objects;

/** A reason shown on an item while its condition (key) holds. */
public final class Condition {
    public final String key;
    public final String value;

    public Condition(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Condition)) {
            return false;
        }
        Condition other = (Condition) obj;
        return Objects.equals(key, other.key)
                && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }
}
