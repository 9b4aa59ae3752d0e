/*
 * Describes one bar of the hero card by five strings, with value, cap and rate kept as text rather
 * than numbers; equality and hashing use all five.
 */
package unnamed;

import java.util.Objects;

/** A bar of the hero card. */
public final class BarSpec {
    public final String label;
    public final String value;
    public final String cap;
    public final String rate;
    public final String color;

    public BarSpec(String label, String value, String cap, String rate, String color) {
        this.label = label;
        this.value = value;
        this.cap = cap;
        this.rate = rate;
        this.color = color;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BarSpec)) {
            return false;
        }
        BarSpec other = (BarSpec) obj;
        // Objects.equals allows nulls, which match only nulls; colour counts too, so the same bar
        // in another colour is a different spec.
        return Objects.equals(label, other.label)
                && Objects.equals(value, other.value)
                && Objects.equals(cap, other.cap)
                && Objects.equals(rate, other.rate)
                && Objects.equals(color, other.color);
    }

    @Override
    public int hashCode() {
        return Objects.hash(label, value, cap, rate, color);
    }
}
