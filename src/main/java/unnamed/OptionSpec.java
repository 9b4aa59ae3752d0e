/*
 * Holds a badge's key and label as an immutable pair. Its equality and hash come from both fields,
 * so equal specs match as map keys or set members.
 */
package unnamed;

import java.util.Objects;

/** A badge: the field shown and its label. */
public final class OptionSpec {
    public final String key;
    public final String label;

    public OptionSpec(String key, String label) {
        this.key = key;
        this.label = label;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OptionSpec)) {
            return false;
        }
        OptionSpec other = (OptionSpec) obj;
        // Objects.equals lets null fields match, so two specs with a null key and the same label
        // are equal.
        return Objects.equals(key, other.key)
                && Objects.equals(label, other.label);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, label);
    }
}
